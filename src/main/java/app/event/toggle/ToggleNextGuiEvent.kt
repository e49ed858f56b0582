package app.event.toggle

/**
 * The small-note guide that showed first was closed: the next guide may show.
 */
class ToggleNextGuiEvent
