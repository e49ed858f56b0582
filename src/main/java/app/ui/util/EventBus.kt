package app.ui.util

import com.hwangjr.rxbus.RxBus

/**
 * The app's event bus: one place to register, unregister and post. A subscriber is registered
 * with RxBus when it has RxBus @Subscribe methods and with greenrobot's EventBus when it has
 * greenrobot @Subscribe methods (either kind of subscriber works); an event posted here reaches
 * the subscribers of both.
 */
object EventBus {

    /** The bus itself, for callers that write `EventBus.instance.post(...)`. */
    @JvmStatic
    val instance: EventBus
        get() = this

    private val rxRegistered = HashSet<Any>()

    @JvmStatic
    fun register(subscriber: Any) {
        if (hasMethodWith(subscriber, com.hwangjr.rxbus.annotation.Subscribe::class.java)) {
            synchronized(rxRegistered) {
                if (!rxRegistered.add(subscriber)) return@synchronized
                RxBus.get().register(subscriber)
            }
        }
        if (hasMethodWith(subscriber, org.greenrobot.eventbus.Subscribe::class.java)) {
            val bus = org.greenrobot.eventbus.EventBus.getDefault()
            if (!bus.isRegistered(subscriber)) bus.register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        synchronized(rxRegistered) {
            if (rxRegistered.remove(subscriber)) RxBus.get().unregister(subscriber)
        }
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any) {
        RxBus.get().post(event)
        org.greenrobot.eventbus.EventBus.getDefault().post(event)
    }

    private fun hasMethodWith(subscriber: Any, annotation: Class<out Annotation>): Boolean {
        var type: Class<*>? = subscriber.javaClass
        while (type != null && type != Any::class.java) {
            if (type.declaredMethods.any { it.isAnnotationPresent(annotation) }) return true
            type = type.superclass
        }
        return false
    }
}
