package app.core.main.event

/** A backpack item is to be used elsewhere; type 0: a gift, to be given from a chat. */
class PackageUseEvent(val type: Int)
