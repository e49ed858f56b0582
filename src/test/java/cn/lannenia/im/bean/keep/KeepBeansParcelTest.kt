/*
 * Round-trips several keep beans through a Parcel to pin down their layouts. Each nullable field
 * must come back null or present, as written. Nested beans and lists must keep their entries, a
 * LinkedHashMap must keep its key order, and reading must stop exactly where writing ended. The
 * generic roundTrip takes the bean and its CREATOR. MakeFriendsTagBean is also checked for
 * equality after the trip and for the keys its JSON form leaves out.
 */
package cn.lannenia.im.bean.keep

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.custom.command.GiftChatRoomClientAttachment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The parcel layouts of the keep beans: null flags, sizes and the order of fields.
 */
@RunWith(RobolectricTestRunner::class)
class KeepBeansParcelTest {

    /**
     * Generic over any Parcelable so each bean's own CREATOR can be passed in; the parcel is
     * recycled in finally even when an assertion throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            val written = parcel.dataPosition()
            parcel.setDataPosition(0)
            val back = creator.createFromParcel(parcel)
            // Reads must consume exactly what was written, or the next field of an outer parcel shifts.
            assertEquals(written, parcel.dataPosition())
            return back
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun heartRateBeanKeepsNullListNullEntryAndNullStatus() {
        // The list holds a bean and a null entry, so the layout needs a null flag for each entry
        // as well as one for the list itself.
        val full = roundTrip(HeartRateBean(listOf(HeartRate(), null), listOf("80", "90"), 3), HeartRateBean.CREATOR)
        assertEquals(2, full.heart_rate_list!!.size)
        assertNotNull(full.heart_rate_list!![0])
        assertNull(full.heart_rate_list!![1])
        assertEquals(listOf("80", "90"), full.hrl)
        assertEquals(3, full.status)

        // With all three fields null, each must come back null, not as an empty list or 0.
        val empty = roundTrip(HeartRateBean(null, null, null), HeartRateBean.CREATOR)
        assertNull(empty.heart_rate_list)
        assertNull(empty.hrl)
        assertNull(empty.status)

        // A status of 0 is a value, not an absent one.
        assertEquals(0, roundTrip(HeartRateBean(status = 0), HeartRateBean.CREATOR).status)
    }

    @Test
    fun lantaRenDynamicDataKeepsFieldOrderNullsAndMapOrder() {
        // linkedMapOf keeps the insertion order b then a, which is not alphabetical, so the
        // key-order check fails if the reader rebuilds the map in any other order.
        val clean = linkedMapOf("b" to 7L, "a" to 5L)
        // Every field is filled, and the heart-rate bean nested inside holds a list containing
        // only a null, which checks null flags one level down.
        val full = roundTrip(LantaRenDynamicData(listOf(IMUserInfo(), IMUserInfo()),
                HeartRateBean(listOf(null), null, 1), GiftChatRoomClientAttachment(), ChatTipInfo(),
                listOf(BaseUser(), BaseUser(), BaseUser()), clean, 42L), LantaRenDynamicData.CREATOR)
        assertEquals(2, full.top_three_users!!.size)
        assertEquals(listOf(null), full.heart_rate!!.heart_rate_list)
        assertEquals(1, full.heart_rate!!.status)
        assertNotNull(full.tip_info)
        assertNotNull(full.chat_tip_info)
        assertEquals(3, full.ranks!!.size)
        assertEquals(listOf("b", "a"), full.clean_message!!.keys.toList())
        assertEquals(clean, full.clean_message)
        assertEquals(42L, full.version)

        // Only version is given; the named argument leaves the other fields at their defaults, and
        // each of them must come back null.
        val empty = roundTrip(LantaRenDynamicData(version = 9L), LantaRenDynamicData.CREATOR)
        assertNull(empty.top_three_users)
        assertNull(empty.heart_rate)
        assertNull(empty.tip_info)
        assertNull(empty.chat_tip_info)
        assertNull(empty.ranks)
        assertNull(empty.clean_message)
        assertEquals(9L, empty.version)

        // An empty list keeps its flag and comes back empty, not null.
        assertEquals(emptyList<BaseUser>(), roundTrip(LantaRenDynamicData(ranks = emptyList()), LantaRenDynamicData.CREATOR).ranks)
    }

    @Test
    fun makeFriendsTagBeanRoundTripsAndLeavesNullKeysOutOfJson() {
        // Three of the nine arguments are null. Note the order: the eighth argument, 20, is read
        // back as tag_h and the ninth, 48, as tag_w.
        val tag = MakeFriendsTagBean(null, "#fff", "#000", "#f00", "e", null, null, 20, 48)
        assertEquals(tag, roundTrip(tag, MakeFriendsTagBean.CREATOR))

        // The JSON here has exactly three keys, ext, tag_w and tag_h, so the null fields and the
        // colour strings are all left out of it.
        val json = tag.toJSONObject()
        assertEquals("e", json.getString("ext"))
        assertEquals(false, json.has("image_url"))
        assertEquals(48, json.getInt("tag_w"))
        assertEquals(20, json.getInt("tag_h"))
        assertEquals(3, json.length())
    }
}
