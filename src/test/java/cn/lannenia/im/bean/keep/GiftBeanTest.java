/*
 * Covers three parts of GiftBean. First, writeToParcel and CREATOR must read back the same fields,
 * including nulls in the boxed fields and all three states of pre_load_ani. Second, the getters
 * must turn missing values into defaults. Third, getId must prefer id over gift_id and decide
 * equals and hashCode. roundTrip is the shared helper: it writes one parcel, rewinds it, reads it
 * back and requires the read to stop exactly where the write ended.
 */
package cn.lannenia.im.bean.keep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GiftBean's parcel layout, its null-safe getters and its identity by gift id.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftBeanTest {

    /**
     * Comparing dataPosition after the read with the written size catches a reader that skips or
     * over-reads a field, which a field-by-field check could miss. The parcel is recycled even if
     * an assertion fails.
     */
    private static GiftBean roundTrip(GiftBean gift) {
        Parcel parcel = Parcel.obtain();
        try {
            gift.writeToParcel(parcel, 0);
            int written = parcel.dataPosition();
            parcel.setDataPosition(0);
            GiftBean back = GiftBean.CREATOR.createFromParcel(parcel);
            assertEquals(written, parcel.dataPosition());
            return back;
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void parcelKeepsNullBoxedFieldsAndThreeStatePreload() {
        // A fresh GiftBean has these nine boxed fields null, and each must come back null rather
        // than as 0 or false, so the layout has to record presence for each of them.
        GiftBean empty = roundTrip(new GiftBean());
        assertNull(empty.ani_time);
        assertNull(empty.gift_num);
        assertNull(empty.id);
        assertNull(empty.gift_id);
        assertNull(empty.price);
        assertNull(empty.back_pack_id);
        assertNull(empty.pre_load_ani);
        assertNull(empty.scroll_reside_time);
        assertNull(empty.play_limit);

        GiftBean gift = new GiftBean();
        gift.ani_time = 3000L;
        gift.ani_type = GiftBean.TYPE_MAGIC;
        // Zeros and false are set on purpose: these are real values that the reader must not
        // confuse with an absent field.
        gift.gift_num = 0;
        gift.id = 7L;
        gift.gift_id = 8L;
        gift.name = "rose";
        gift.price = 52;
        gift.back_pack_id = 0L;
        gift.pre_load_ani = false;
        gift.scroll_reside_time = 1500L;
        gift.play_limit = 0;
        gift.play_limit_type = "DAY";
        gift.ani_layout = "SVGA";
        GiftBean back = roundTrip(gift);
        assertEquals(Long.valueOf(3000L), back.ani_time);
        assertEquals("MAGIC", back.ani_type);
        assertEquals(Integer.valueOf(0), back.gift_num);
        assertEquals(Long.valueOf(7L), back.id);
        assertEquals(Long.valueOf(8L), back.gift_id);
        assertEquals("rose", back.name);
        assertEquals(Integer.valueOf(52), back.price);
        assertEquals(Long.valueOf(0L), back.back_pack_id);
        assertEquals(Boolean.FALSE, back.pre_load_ani);
        assertEquals(Long.valueOf(1500L), back.scroll_reside_time);
        assertEquals(Integer.valueOf(0), back.play_limit);
        assertEquals("DAY", back.play_limit_type);
        assertEquals("SVGA", back.ani_layout);

        // With true here, after false and null above, pre_load_ani is shown to survive as each of
        // null, FALSE and TRUE.
        gift.pre_load_ani = true;
        assertEquals(Boolean.TRUE, roundTrip(gift).pre_load_ani);
    }

    @Test
    public void gettersTurnMissingValuesIntoDefaults() {
        // Only name is set, to the empty string. The expected defaults are "" for the strings, 0
        // for the numbers, false for preload, 1 for the play limit, and null for its type, which
        // has no default.
        GiftBean gift = new GiftBean();
        gift.name = "";
        assertEquals("", gift.getName());
        assertEquals("", gift.getIcon());
        assertEquals("", gift.getType());
        assertEquals(0, gift.getAniTime());
        assertEquals(0, gift.getPrice());
        assertEquals(0, gift.getSendNum());
        assertFalse(gift.getPreLoadAni());
        assertEquals(1, gift.getPlayLimit());
        assertNull(gift.getPlayLimitType());
        // Once type is set, getType returns it as given.
        gift.type = "LUCKY";
        assertEquals("LUCKY", gift.getType());
    }

    @Test
    public void idFallsBackToGiftIdAndDecidesEqualityAndHash() {
        // An id of 0 falls through to gift_id, so 42 comes out here. An id of 7 wins over a
        // gift_id of 42, and with both null the result is 0.
        GiftBean byGiftId = new GiftBean();
        byGiftId.id = 0L;
        byGiftId.gift_id = 42L;
        assertEquals(42, byGiftId.getId());
        GiftBean both = new GiftBean();
        both.id = 7L;
        both.gift_id = 42L;
        assertEquals(7, both.getId());
        assertEquals(0, new GiftBean().getId());

        GiftBean a = new GiftBean();
        // setId writes gift_id, as the next assertion shows, so a and byGiftId both report id 42
        // even though their id fields differ.
        a.setId(42);
        a.name = "rose";
        a.price = 1;
        assertEquals(Long.valueOf(42L), a.gift_id);
        // Equality and hash follow getId alone: the name and price differ, yet the two objects are
        // equal and the set keeps only one.
        assertTrue(a.equals(byGiftId));
        assertEquals(a.hashCode(), byGiftId.hashCode());
        Set<GiftBean> set = new HashSet<>();
        set.add(a);
        set.add(byGiftId);
        assertEquals(1, set.size());

        assertNotEquals(a, both);
        // An anonymous subclass with the same id is not equal, so equals also requires the exact
        // same class.
        GiftBean subclass = new GiftBean() { };
        subclass.setId(42);
        assertFalse(a.equals(subclass));
    }
}
