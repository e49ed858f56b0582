/*
 * Checks the Parcelable beans in two ways: by reading hand-written parcels, and by writing values
 * and reading them back. It also checks DanmakuEntity.isVip against each style constant. roundTrip
 * returns the copy and also proves that the reader consumed exactly the bytes the writer produced.
 */
package cn.lannenia.peanut.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parcel layouts of the Java beans and the danmaku style rule.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaBeansTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            int written = parcel.dataPosition();
            parcel.setDataPosition(0);
            T back = creator.createFromParcel(parcel);
            // A reader that reads more or fewer fields than were written leaves the position
            // elsewhere, even when the values it returned happen to match.
            assertEquals(written, parcel.dataPosition());
            return back;
        } finally {
            // Recycling in finally returns the parcel to the pool even when an assertion above
            // fails.
            parcel.recycle();
        }
    }

    @Test
    public void parcelsPutEachValueBackInItsField() {
        Parcel source = Parcel.obtain();
        // Written by hand in the order auth, id, name, so the creator is tested against a fixed
        // layout and not only against its own writeToParcel.
        source.writeInt(2);
        source.writeInt(11);
        source.writeString("PKU");
        source.setDataPosition(0);
        UserCollegeInfo college = UserCollegeInfo.CREATOR.createFromParcel(source);
        source.recycle();
        assertEquals(UserCollegeInfo.STATUS_PASS, college.auth);
        assertEquals(11, college.id);
        assertEquals("PKU", college.name);
        UserCollegeInfo college2 = roundTrip(college, UserCollegeInfo.CREATOR);
        assertEquals(2, college2.auth);
        assertEquals(11, college2.id);
        assertEquals("PKU", college2.name);

        // The uid 5,000,000,000 is beyond the int range, so it comes back intact only if the
        // layout keeps it as a long.
        DanmakuConfigBean config = roundTrip(new DanmakuConfigBean(1, 2, 3, 4, 5_000_000_000L), DanmakuConfigBean.CREATOR);
        assertEquals(1, config.daily_rme_times);
        assertEquals(2, config.daily_rrb_times);
        assertEquals(3, config.daily_rsb_times);
        assertEquals(4, config.daily_rvb_times);
        assertEquals(5_000_000_000L, config.uid);

        Parcel parcel = Parcel.obtain();
        // MatchInfoBean reads a string, a string, a long and a parcelable. Both the null nick and
        // the null parcelable must come back null.
        parcel.writeString(null);
        parcel.writeString("hi");
        parcel.writeLong(9L);
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        MatchInfoBean match = MatchInfoBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertNull(match.nick);
        assertEquals("hi", match.tips);
        assertEquals(9L, match.uid);
        assertNull(match.im_account);
        // A present im_account makes the round trip cover the non-null parcelable branch as well.
        match.im_account = new UserInfo.ImAccountBean();
        MatchInfoBean back = roundTrip(match, MatchInfoBean.CREATOR);
        assertNull(back.nick);
        assertEquals(9L, back.uid);
        assertNotNull(back.im_account);
    }

    @Test
    public void onlyStyleFiveIsVipDanmaku() {
        DanmakuEntity entity = new DanmakuEntity();
        for (int style : new int[]{DanmakuEntity.TYPE_NORMAL, DanmakuEntity.TYPE_EDIT, DanmakuEntity.TYPE_VIDEO, 0}) {
            entity.style = style;
            assertFalse(entity.isVip());
        }
        entity.style = DanmakuEntity.TYPE_VIP;
        assertTrue(entity.isVip());
    }
}
