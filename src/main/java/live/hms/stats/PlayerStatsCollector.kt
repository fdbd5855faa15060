/*
 * Gathers playback statistics from an ExoPlayer and pushes them to a listener at a fixed rate.
 * Analytics callbacks overwrite the bandwidth, video format and frame parts of one shared
 * PlayerStats. A self-rescheduling Runnable fills in buffered duration and live offset and hands
 * out a copy. start registers the listener and queues the first update, and stop ends the
 * repeating updates.
 */
package live.hms.stats

import android.os.Handler
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import live.hms.stats.model.InitConfig
import live.hms.stats.model.PlayerStats

class PlayerStatsCollector(
    private val player: ExoPlayer,
    private val initConfig: InitConfig,
    private val playerEventsListener: PlayerEventsListener
) : AnalyticsListener {

    private val playerStats = PlayerStats()
    /**
     * Bound to the player's application looper, so the runnable reads player state on the player's
     * own thread.
     */
    private val handler = Handler(player.applicationLooper)
    private val update = object : Runnable {
        override fun run() {
            playerStats.bufferedDuration = player.totalBufferedDuration
            playerStats.distanceFromLive = if (player.isCurrentMediaItemLive) player.currentLiveOffset else 0
            playerEventsListener.onEventUpdate(playerStats.copy())
            // Reposts itself every eventRate milliseconds until stop removes it.
            handler.postDelayed(this, initConfig.eventRate)
        }
    }

    fun start() {
        player.addAnalyticsListener(this)
        handler.post(update)
    }

    fun stop() {
        handler.removeCallbacks(update)
        player.removeAnalyticsListener(this)
    }

    override fun onBandwidthEstimate(eventTime: EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        playerStats.bandwidth = PlayerStats.Bandwidth(bitrateEstimate, totalBytesLoaded, eventTime)
    }

    override fun onVideoInputFormatChanged(eventTime: EventTime, format: Format, evaluation: DecoderReuseEvaluation?) {
        playerStats.videoInfo = PlayerStats.VideoInfo(format.height, format.width, format.averageBitrate, format.frameRate, eventTime)
    }

    override fun onDroppedVideoFrames(eventTime: EventTime, droppedFrames: Int, elapsedMs: Long) {
        val rendered = player.videoDecoderCounters?.renderedOutputBufferCount ?: 0
        // Adds each report to the running total, so drops of 1 then 2 give 3; the rendered count
        // falls back to 0 without decoder counters.
        playerStats.frameInfo = PlayerStats.FrameInfo(playerStats.frameInfo.droppedFrameCount + droppedFrames, rendered, eventTime)
    }
}
