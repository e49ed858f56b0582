package app.lantaren

/**
 * What the app keeps of the voice rooms it was in, by key; cleared when the user leaves them.
 */
class LantaRenCache {
    companion object {
        private val entries = HashMap<String, Any>()

        fun clear() {
            entries.clear()
        }
    }
}
