/*
 * Holds one snapshot of player playback statistics, covering bandwidth, video format, frame
 * counts, buffered duration and distance from the live edge. The values are grouped into three
 * nested value classes, and toString turns the whole snapshot into a multi-line readable summary.
 */
package live.hms.stats.model

import androidx.media3.exoplayer.analytics.AnalyticsListener
import live.hms.stats.Utils
import kotlin.math.absoluteValue

data class PlayerStatsModel(
    var bandwidth: Bandwidth = Bandwidth(),
    var videoInfo: VideoInfo = VideoInfo(),
    var frameInfo: FrameInfo = FrameInfo(),
    var bufferedDuration: Long = 0L,
    var distanceFromLive: Long = 0L
) {

    /**
     * Builds one text line per metric. Byte values go through Utils.humanReadableByteCount, and
     * each duration is divided by 1000 with integer division, so 2500 prints as 2 s.
     */
    override fun toString(): String {
        // Only bufferedDuration is made non-negative before dividing. distanceFromLive keeps its
        // sign, so -1500 prints as -1 s.
        return "bitrate : ${
            Utils.humanReadableByteCount(
                videoInfo.averageBitrate.toLong(),
                true,
                true
            )
        }/s " + "\nbandwidthEstimate : ${
            Utils.humanReadableByteCount(
                bandwidth.bandWidthEstimate,
                true,
                true
            )
        }/s " + "\ntotalBytesLoaded : ${
            Utils.humanReadableByteCount(
                bandwidth.totalBytesLoaded,
                true,
                false
            )
        } " + "\nbufferedDuration  : ${bufferedDuration.absoluteValue / 1000} s " + "\nvideo width : ${videoInfo.videoWidth} px " + "\nvideo height : ${videoInfo.videoHeight} px " + "\nframe rate : ${videoInfo.frameRate} fps " + "\ndropped frames : ${frameInfo.droppedFrameCount} " + "\ndistance from live edge : ${distanceFromLive / 1000} s"
    }

    /**
     * Each nested class carries an optional EventTime, null by default, which toString never
     * prints.
     */
    data class Bandwidth(
        val bandWidthEstimate: Long = 0L,
        val totalBytesLoaded: Long = 0L,
        val eventTime: AnalyticsListener.EventTime? = null
    )

    data class VideoInfo(
        var videoHeight: Int = 0,
        var videoWidth: Int = 0,
        var averageBitrate: Int = 0,
        val frameRate: Float = 0f,
        val eventTime: AnalyticsListener.EventTime? = null
    )

    /**
     * totalFrameCount is stored here, but toString shows only droppedFrameCount.
     */
    data class FrameInfo(
        val droppedFrameCount: Int = 0,
        val totalFrameCount: Int = 0,
        val eventTime: AnalyticsListener.EventTime? = null
    )
}
