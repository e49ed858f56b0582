/*
 * Round-trips the Kotlin profile and turtle-soup beans through a Parcel and compares the results
 * field by field or by value equality. Each bean is built both with values present and with nulls,
 * empty lists or changed values, so both kinds of input pass through the writer and the creator.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable
import cn.lannenia.im.bean.keep.MakeFriendsTagBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The parcel layouts of the profile and sea-turtle soup beans.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileBeansParcelTest {

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            val written = parcel.dataPosition()
            parcel.setDataPosition(0)
            val back = creator.createFromParcel(parcel)
            // Fails when the creator reads a different number or width of values than
            // writeToParcel wrote.
            assertEquals(written, parcel.dataPosition())
            return back
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Shared tag whose fifth argument is null, so a nullable field inside a list element also
     * crosses the parcel.
     */
    private val tag = MakeFriendsTagBean("d", "#fff", "#000", "#f00", null, "i.png", "s://x", 1, 2)

    @Test
    fun userProfileKeepsEachFieldNullOrPresentInPlace() {
        // Eighteen arguments: nulls sit at the voice_room and frame_icon positions and every other
        // field is present, including an empty medals list.
        val full = UserProfileBean(UserInfo(), ProfileRelation(), listOf(tag), emptyList(), AchievementWrapper(),
            listOf(ContractInfoWrapper(), ContractInfoWrapper()), GiftWallWrapper(), TurtleStatistics("1", "2", "3", "4"),
            Charm(), Wealth(), Guard(), 77L, WishListInfoBean(), "g.png", "car", null, "f", null)
        val back = roundTrip(full, UserProfileBean.CREATOR)
        assertNotNull(back.user_info)
        assertNotNull(back.relation)
        assertEquals(listOf(tag), back.tags)
        // An empty list must stay empty, not turn into null.
        assertEquals(emptyList<MakeFriendsTagBean>(), back.medals)
        assertNotNull(back.achievement)
        assertEquals(2, back.contract_info.size)
        assertNotNull(back.gift_wall)
        assertEquals(TurtleStatistics("1", "2", "3", "4"), back.turtle_statistics)
        assertNotNull(back.charm)
        assertNotNull(back.wealth)
        assertNotNull(back.guard)
        assertEquals(77L, back.voice_room_id)
        assertNotNull(back.wish_response_vo)
        assertEquals("g.png", back.garage_icon_url)
        assertEquals("car", back.garage_name)
        assertNull(back.voice_room)
        assertEquals("f", back.frame)
        // A null frame_icon comes back null, not as the "" default.
        assertNull(back.frame_icon)

        // Only sixteen arguments are passed, so the last two fields take their defaults. Equality
        // with a freshly built bean then shows that those defaults and all the nulls come back
        // unchanged.
        val bare = roundTrip(UserProfileBean(null, null, null, null, null, emptyList(), null, null, null, null, null,
            0L, null, null, null, null), UserProfileBean.CREATOR)
        assertEquals(UserProfileBean(null, null, null, null, null, emptyList(), null, null, null, null, null,
            0L, null, null, null, null), bare)
    }

    @Test
    fun turtleBeansKeepStatusPlayersAndLabels() {
        val game = TurtleBean(1L, 2L, "rtmp://x", null, "007", "soup", null, 9.5, null, "10:00", null, listOf("a", "b"))
        assertEquals(game, roundTrip(game, TurtleBean.CREATOR))

        // Changing status to 0 and adding two players checks that a zero status and a filled list
        // are read back in place, with the labels still intact.
        val played = roundTrip(game.copy(status = 0, players = listOf(PlayersBean(), PlayersBean())), TurtleBean.CREATOR)
        assertEquals(0, played.status)
        assertEquals(2, played.players!!.size)
        assertEquals(listOf("a", "b"), played.labels)
        // An empty players list must come back empty rather than null.
        assertEquals(emptyList<PlayersBean>(), roundTrip(game.copy(players = emptyList()), TurtleBean.CREATOR).players)

        assertEquals(TurtleStatistics("1", "2", "3", "4"), roundTrip(TurtleStatistics("1", "2", "3", "4"), TurtleStatistics.CREATOR))
        assertEquals(TypeLabelBean(3, "mystery", true), roundTrip(TypeLabelBean(3, "mystery", true), TypeLabelBean.CREATOR))
    }
}
