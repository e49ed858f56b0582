package app.core.main.event

/** A backpack item was used: the pages of the backpack load again. */
class RefreshPackageEvent
