/*
 * Checks that PlayerStats and PlayerStatsModel, built from the same values, print the same
 * multi-line text.
 */
package live.hms.stats

import live.hms.stats.model.PlayerStats
import live.hms.stats.model.PlayerStatsModel
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerStatsTest {

    @Test
    fun printsStatsAsText() {
        // 2,500,000 and 2,000,000 appear as 2.5 Mb/s and 2.0 MB, the SI forms
        // humanReadableByteCount yields for those counts.
        val expected = "bitrate : 999 b/s \nbandwidthEstimate : 2.5 Mb/s \ntotalBytesLoaded : 2.0 MB " +
            "\nbufferedDuration  : 2 s \nvideo width : 1280 px \nvideo height : 720 px " +
            "\nframe rate : 30.0 fps \ndropped frames : 3 \ndistance from live edge : -4 s"
        val stats = PlayerStats(
            PlayerStats.Bandwidth(2500000, 2000000), PlayerStats.VideoInfo(720, 1280, 999, 30F),
            PlayerStats.FrameInfo(3), -2500, -4500
        )
        val model = PlayerStatsModel(
            PlayerStatsModel.Bandwidth(2500000, 2000000), PlayerStatsModel.VideoInfo(720, 1280, 999, 30F),
            PlayerStatsModel.FrameInfo(3), -2500, -4500
        )
        assertEquals(expected, stats.toString())
        // Both types must keep identical text, field order and spacing included.
        assertEquals(expected, model.toString())
    }
}
