/*
 * Contract through which an observer receives each new PlayerStats snapshot.
 */
package live.hms.stats

import live.hms.stats.model.PlayerStats

interface PlayerEventsListener {
    fun onEventUpdate(playerStats: PlayerStats)
}
