package app.ui.util.clear

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegates whose value (a view binding, an animator) is made on first use and dropped
 * when the owner's view goes away: a fragment's view lifecycle (its own lifecycle before it has a
 * view), an activity's lifecycle. The next use after that makes a new one; a Clearable value is
 * cleared when it is dropped.
 */
object AutoClearFactory {

    fun <T : Any> create(initializer: () -> T): ReadOnlyProperty<LifecycleOwner, T> = AutoClearValue(initializer)

    operator fun <T : Any> invoke(initializer: () -> T): ReadOnlyProperty<LifecycleOwner, T> = create(initializer)

    private class AutoClearValue<T : Any>(private val initializer: () -> T) : ReadOnlyProperty<LifecycleOwner, T> {

        private var value: T? = null

        override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T {
            value?.let { return it }
            val lifecycle = lifecycleOf(thisRef)
            val created = initializer()
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return created
            }
            value = created
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        if (value === created) {
                            value = null
                        }
                        (created as? Clearable)?.clear()
                    }
                }
            })
            return created
        }

        private fun lifecycleOf(owner: LifecycleOwner): Lifecycle {
            if (owner is Fragment) {
                try {
                    return owner.viewLifecycleOwner.lifecycle
                } catch (e: IllegalStateException) {
                    // no view yet (or any more): the fragment's own lifecycle
                }
            }
            return owner.lifecycle
        }
    }
}
