/*
 * Wraps a Kotlin lambda as a Runnable, invoking it on each run call.
 */
package app.lantaren.join

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
