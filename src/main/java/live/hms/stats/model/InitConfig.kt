/*
 * Holds one mutable event rate setting, which defaults to 1000.
 */
package live.hms.stats.model

data class InitConfig (
    var eventRate : Long = 1000L
)
