/*
 * Declares a single reset() hook with no arguments or result.
 */
package app.lantaren.join

interface Resettable {

    fun reset()

}
