package event.toggle

class ToggleEvent(val isSupport: Boolean) {
    /** The same as [isSupport]. */
    val enable: Boolean
        get() = isSupport
}
