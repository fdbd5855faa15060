/*
 * Formats a byte or bit count with SI or binary unit prefixes.
 */
package live.hms.stats

object Utils {

    fun humanReadableByteCount(bytes: Long, si: Boolean, isBits: Boolean): String {
        val unit = if (si) 1000 else 1024
        val symbol = if (isBits) "b" else "B"
        if (bytes < unit) return "$bytes $symbol"
        var value = bytes.toDouble()
        var exp = 0
        while (value >= unit) {
            value /= unit
            exp++
        }
        // exp counts the divisions, so 2,500,000 SI bits gives 2.5 with prefix M, "2.5 Mb"; binary
        // adds i, as in "2.0 KiB" for 2048 bytes.
        val prefix = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
        return String.format("%.1f %s%s", value, prefix, symbol)
    }
}
