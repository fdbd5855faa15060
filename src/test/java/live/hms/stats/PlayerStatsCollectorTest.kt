/*
 * Runs the collector on a Robolectric main looper with a real ExoPlayer, feeding analytics events
 * and advancing time to check how many updates reach the listener and what they carry.
 */
package live.hms.stats

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import java.util.concurrent.TimeUnit.MILLISECONDS
import live.hms.stats.model.InitConfig
import live.hms.stats.model.PlayerStats
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PlayerStatsCollectorTest {

    @Test
    fun handsStatsToListenerEveryEventRate() {
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val updates = mutableListOf<PlayerStats>()
        val collector = PlayerStatsCollector(player, InitConfig(500), object : PlayerEventsListener {
            override fun onEventUpdate(playerStats: PlayerStats) {
                updates.add(playerStats)
            }
        })
        collector.start()
        // Bandwidth sample of 100 ms, 2000 bytes and a 2500 bit/s estimate.
        player.analyticsCollector.onBandwidthSample(100, 2000, 2500)
        player.analyticsCollector.onVideoInputFormatChanged(Format.Builder().setHeight(720).build(), null)
        player.analyticsCollector.onDroppedFrames(1, 100)
        player.analyticsCollector.onDroppedFrames(2, 100)
        // The first update runs at time 0, then reposts fire at 500, 1000 and 1500 ms, giving four
        // updates.
        repeat(3) { ShadowLooper.idleMainLooper(500, MILLISECONDS) }
        collector.stop()
        // Advancing past the next repost at 2000 ms shows stop cancelled it: the count stays at
        // four.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS)
        assertEquals(4, updates.size)
        val last = updates.last()
        assertEquals(2500, last.bandwidth.bandWidthEstimate)
        assertEquals(720, last.videoInfo.videoHeight)
        // Drops of 1 and 2 are summed by the collector.
        assertEquals(3, last.frameInfo.droppedFrameCount)
    }
}
