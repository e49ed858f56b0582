/*
 * Builds VRBaseInfo and LantaRenCombineInfo values through the room and combine helpers, which fix
 * every field except the few each test varies. These values are passed through roundTrip to check
 * that nulls, empty lists and nullable Booleans come back as written. The same helpers also feed
 * the rule methods: the heart-rate switch, game mode, the role checks and the seat serving type.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.IMManagerInfo
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.bean.keep.LantaRenDynamicData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The voice-room beans: their parcel layouts and the rules they hold.
 */
@RunWith(RobolectricTestRunner::class)
class RoomBeansParcelTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            val written = parcel.dataPosition()
            parcel.setDataPosition(0)
            val back = creator.createFromParcel(parcel)
            assertEquals(written, parcel.dataPosition())
            return back
        } finally {
            parcel.recycle()
        }
    }

    private fun room(gameType: String?, servingType: String? = null, types: List<LantaRenType>? = null,
                     managers: ArrayList<IMManagerInfo>? = null) =
        VRBaseInfo(5L, "room", null, true, "bg", null, "topic", types, "CHAT", listOf("a.png"), null, "md5",
            "hi", servingType, managers, "ALL", null, "ORDER", "t", gameType)

    private fun combine(voiceRoom: VRBaseInfo?, role: String?, heartRateSwitch: Int = 0, create: Boolean? = null,
                        minor: ArrayList<BannerBean>? = null, major: ArrayList<BannerBean>? = null) =
        LantaRenCombineInfo(true, VRChatRoomInfo(3L, "nim", null, false), null, LantaRenLiveBean(), voiceRoom,
            IMUserInfo(), minor, major, role, true, heartRateSwitch, 1.5F, null, null,
            LantaRenDynamicData(version = 6L), create)

    @Test
    fun combineInfoKeepsNullsEmptyListsAndTriStateCreate() {
        // create is a nullable Boolean, so null, true and false must each survive; a layout that
        // wrote it as a plain boolean would turn null into false.
        for (create in listOf(null, true, false)) {
            val back = roundTrip(combine(room("TURTLE"), "anchor", 1, create, arrayListOf(BannerBean(), BannerBean()), null),
                LantaRenCombineInfo.CREATOR)
            assertEquals(create, back.create)
            assertTrue(back.living)
            assertEquals(VRChatRoomInfo(3L, "nim", null, false), back.chat_room)
            assertNull(back.live_record)
            assertNotNull(back.no_live)
            assertEquals("TURTLE", back.voice_room!!.game_type)
            assertNotNull(back.room_owner)
            assertEquals(2, back.ad_minor_list!!.size)
            assertNull(back.ad_major_list)
            assertEquals("anchor", back.role_type)
            assertTrue(back.show_income_animation)
            assertEquals(1, back.heart_rate_switch)
            assertEquals(1.5F, back.heat)
            assertNull(back.heat_rank)
            assertNull(back.password)
            assertEquals(6L, back.voice_room_dynamic_data!!.version)
        }
        // Null and empty are kept apart: the null minor list stays null, while the empty major
        // list comes back as an empty list.
        val bare = roundTrip(combine(null, null, major = arrayListOf()), LantaRenCombineInfo.CREATOR)
        assertNull(bare.voice_room)
        assertNull(bare.ad_minor_list)
        assertEquals(0, bare.ad_major_list!!.size)
    }

    @Test
    fun chatRoomInfoKeepsNullAndFalseApart() {
        for (entrance in listOf(null, true, false)) {
            // show_msg_entrance is nullable like create, so null and false must read back
            // differently.
            assertEquals(entrance, roundTrip(VRChatRoomInfo(1L, null, null, entrance), VRChatRoomInfo.CREATOR).show_msg_entrance)
        }
        assertNotNull(roundTrip(VRChatRoomInfo(1L, null, VRChatRoomInput(), null), VRChatRoomInfo.CREATOR).input)
    }

    @Test
    fun baseInfoReadsEveryFieldBackInPlace() {
        val info = room("TURTLE", "freedom", listOf(LantaRenType(), LantaRenType()), arrayListOf(IMManagerInfo()))
        val back = roundTrip(info, VRBaseInfo.CREATOR)
        assertEquals(2, back.room_types!!.size)
        assertEquals(1, back.manager_user_list!!.size)
        // The copy takes the read lists, so this equality checks every other field, while those
        // two lists are checked only by size above.
        assertEquals(info.copy(room_types = back.room_types, manager_user_list = back.manager_user_list), back)

        val bare = roundTrip(room(null), VRBaseInfo.CREATOR)
        assertNull(bare.room_types)
        assertNull(bare.manager_user_list)
        assertEquals(room(null), bare)
    }

    @Test
    fun roomRulesReadSwitchesGameTypeRoleAndServingType() {
        // Only a switch value of 1 counts as open; 0 and 2 do not.
        assertTrue(combine(null, null, heartRateSwitch = 1).isHeartRateOpen())
        assertFalse(combine(null, null, heartRateSwitch = 2).isHeartRateOpen())
        assertFalse(combine(null, null, heartRateSwitch = 0).isHeartRateOpen())
        val switch = combine(null, null, heartRateSwitch = 5)
        // setHeartRateOpen overwrites whatever value was there, here 5, with 1 for true and 0 for
        // false.
        switch.setHeartRateOpen(true)
        assertEquals(1, switch.heart_rate_switch)
        switch.setHeartRateOpen(false)
        assertEquals(0, switch.heart_rate_switch)

        // Game mode needs a room whose game type is the turtle type. No room, a null or empty
        // type, and the normal type all give false.
        assertFalse(combine(null, null).gameMode())
        assertFalse(combine(room(null), null).gameMode())
        assertFalse(combine(room(""), null).gameMode())
        assertFalse(combine(room(VRBaseInfo.GAME_TYPE_NORMAL), null).gameMode())
        assertTrue(combine(room(VRBaseInfo.GAME_TYPE_TURTLE), null).gameMode())

        // Role strings in different letter cases are accepted: "Anchor", "manager" and "AUDIENCE"
        // each pass, while a null role matches no role.
        assertTrue(combine(null, "Anchor").isAnchor())
        assertFalse(combine(null, "Anchor").isManager())
        assertTrue(combine(null, "manager").isManager())
        assertTrue(combine(null, "AUDIENCE").isAudience())
        assertFalse(combine(null, null).isAnchor())
        assertFalse(combine(null, null).isAudience())

        // A serving type of "Freedom" counts as free seating; "ORDER" and null do not.
        assertTrue(room(null, "Freedom").isSeatFreedom())
        assertFalse(room(null, "ORDER").isSeatFreedom())
        assertFalse(room(null, null).isSeatFreedom())
    }
}
