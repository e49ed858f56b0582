/*
 * Receives one string key/value entry, which CombineSeatPresenter passes on.
 */
package app.room.treasure

public fun interface EntryListener {
    public fun onEntry(entry: MutableMap.MutableEntry<String, String>)

    companion object
}
