package event.toggle

class ToggleEvent(val isSupport: Boolean)
