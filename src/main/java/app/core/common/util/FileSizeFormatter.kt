package app.core.common.util

import java.util.Locale

/**
 * Formats a byte count for display: B below 1 KB, then KB, MB or GB with one decimal.
 */
object FileSizeFormatter {

    @JvmStatic
    fun formatSize(size: Long): String {
        if (size < 1024) return "${if (size < 0) 0 else size}B"
        val units = arrayOf("KB", "MB", "GB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit])
    }
}
