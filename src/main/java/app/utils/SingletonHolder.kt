package app.utils

/**
 * Base of a companion object that holds one lazily made instance of its class: Kotlin reads it as
 * instance, instance() or getInstance(), Java as Companion.getInstance().
 */
open class SingletonHolder<T>(creator: () -> T) {
    private val holder: T by lazy(creator)

    @get:JvmName("instanceValue")
    val instance: T
        get() = holder

    fun getInstance(): T = holder

    fun instance(): T = holder
}
