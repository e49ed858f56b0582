package app.common.util

import java.util.Random

/**
 * Random numbers of the app.
 */
object RandomUtil {
    private val random = Random()

    /** A number from 0 to bound - 1; 0 when bound is not positive. */
    @JvmStatic
    fun nextInt(bound: Int): Int = if (bound <= 0) 0 else random.nextInt(bound)
}
