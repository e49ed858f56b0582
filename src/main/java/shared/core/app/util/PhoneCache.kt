package shared.core.app.util

import app.common.CacheUtil

/** The phone number that a code was last sent to, kept for the code screens. */
object PhoneCache {

    private const val KEY = "last_code_phone"

    @JvmStatic
    fun save(phone: String?) {
        CacheUtil.putString(KEY, phone ?: "")
    }

    @JvmStatic
    fun get(): String = CacheUtil.getString(KEY) ?: ""
}
