package app.lantaren.join

/**
 * The heart rate shown on each seat of the room, by seat position: the rates the room last sent
 * (HeartRateHolder) while the room's heart rate is open. The highest rate of the room is the max one.
 */
object RateTable {

    /** The rate of the seat at position, or null when the heart rate is closed or the seat has none. */
    @JvmStatic
    fun getRate(position: Int): Rate? {
        val holder = HeartRateHolder.instance
        if (!holder.isOpen()) return null
        val list = holder.heartRate?.heart_rate_list ?: return null
        if (position < 0 || position >= list.size) return null
        val text = list[position]?.heart_rate
        if (text.isNullOrEmpty()) return null
        val value = valueOf(text)
        val highest = list.maxOf { valueOf(it?.heart_rate) }
        return Rate(text, value, value > 0 && value == highest)
    }

    /** The number in a rate's text ("1200", "1.2w" is 12000), 0 when it holds none. */
    private fun valueOf(text: String?): Long {
        if (text.isNullOrBlank()) return 0L
        val t = text.trim().lowercase()
        val scale = when {
            t.endsWith("w") || t.endsWith("万") -> 10000.0
            t.endsWith("k") -> 1000.0
            else -> 1.0
        }
        val number = t.trimEnd('w', '万', 'k').toDoubleOrNull() ?: return 0L
        return (number * scale).toLong()
    }
}
