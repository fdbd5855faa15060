/*
 * Holds one snapshot of playback statistics: bandwidth, video format, frame counts, buffered
 * duration and distance from the live edge. Nested value classes group related figures, each
 * optionally tagged with the ExoPlayer EventTime it came from. toString renders everything as a
 * multi-line, human-readable summary.
 */
package live.hms.stats.model

import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import live.hms.stats.Utils

data class PlayerStats (
    var bandwidth: Bandwidth = Bandwidth(),
    var videoInfo: VideoInfo = VideoInfo(),
    var frameInfo: FrameInfo = FrameInfo(),
    var bufferedDuration: Long = 0,
    var distanceFromLive: Long = 0
){

    /**
     * Every field defaults to zero or null, so an empty Bandwidth() is valid before any event
     * arrives.
     */
    data class Bandwidth(val bandWidthEstimate: Long = 0, val totalBytesLoaded: Long = 0, val eventTime: EventTime? = null)

    data class VideoInfo(
        var videoHeight: Int = 0,
        var videoWidth: Int = 0,
        var averageBitrate: Int = 0,
        val frameRate: Float = 0F,
        val eventTime: EventTime? = null
    )

    data class FrameInfo(val droppedFrameCount: Int = 0, val totalFrameCount: Int = 0,
        val eventTime: EventTime? = null)

    override fun toString(): String {
        return ("bitrate : " + Utils.humanReadableByteCount(videoInfo.averageBitrate.toLong(),true,true)
                +"/s \nbandwidthEstimate : " + Utils.humanReadableByteCount(bandwidth.bandWidthEstimate,true, true)
                + "/s \ntotalBytesLoaded : " + Utils.humanReadableByteCount(bandwidth.totalBytesLoaded,true, false)
                + " \nbufferedDuration  : " + Math.abs(bufferedDuration) / 1000
                + " s \nvideo width : " + videoInfo.videoWidth
                + " px \nvideo height : " + videoInfo.videoHeight
                + " px \nframe rate : " + videoInfo.frameRate + " fps"
                + " \ndropped frames : " + frameInfo.droppedFrameCount
                + " \ndistance from live edge : " + distanceFromLive/1000
                + " s")
    }
}
