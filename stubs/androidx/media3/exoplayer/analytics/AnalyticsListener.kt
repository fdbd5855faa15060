// Stand-in for media3's AnalyticsListener, served by no registry here: only the EventTime that
// PlayerStatsModel names.
package androidx.media3.exoplayer.analytics

interface AnalyticsListener {
    class EventTime
}
