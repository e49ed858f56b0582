/*
 * Builds one card entry and one room entry and puts them in a Bundle under the fragment's argument
 * key. It then marshals the whole Bundle through a Parcel and reads it back, checking that both
 * entries kept their contents and their null sides.
 */
package cn.lannenia.peanut.bean.home.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.lannenia.peanut.bean.AccompanyTagVoListBean;

/**
 * The first feed page's entries reach the feed fragment in its arguments ("feed_bean_list"): cards and rooms come
 * through a parcel whole, with their tags and rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsBeanParcelTest {

    @Test
    public void feedEntriesSurviveTheArgumentsBundle() {
        CardBean card = new CardBean();
        card.uid = "12";
        card.voice_room_id = "0";
        card.voice_duration = "9";
        card.card_tags = new ArrayList<>(Arrays.asList(new AccompanyTagVoListBean(3, "唱歌", "voice", true)));
        card.setPlaying(true);
        RoomBean room = new RoomBean(77L, "night talk", null, null, null, null, Arrays.asList("a.png", "b.png"), "1.2w");
        ArrayList<FeedsBean> feeds = new ArrayList<>(Arrays.asList(new FeedsBean("CARD", card, null, null),
                new FeedsBean("ROOM", null, room, null)));
        Bundle args = new Bundle();
        args.putParcelableArrayList("feed_bean_list", feeds);

        Parcel parcel = Parcel.obtain();
        // Writing and recreating the Bundle forces its list to be parceled for real; putting the
        // list into the same Bundle and taking it out again would return the same objects.
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = Bundle.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, the recreated Bundle cannot resolve the FeedsBean
        // creator when it unparcels the list.
        read.setClassLoader(FeedsBean.class.getClassLoader());
        ArrayList<FeedsBean> back = read.getParcelableArrayList("feed_bean_list");
        parcel.recycle();

        assertEquals(2, back.size());
        CardBean readCard = back.get(0).getCard();
        assertEquals("12", readCard.uid);
        assertEquals("9", readCard.voice_duration);
        assertEquals("唱歌", readCard.card_tags.get(0).getTag_name());
        assertNull(back.get(0).getRoom());
        // The room is compared by equality with the original, and the card field by field above.
        assertEquals(room, back.get(1).getRoom());
        assertEquals("ROOM", back.get(1).getType());
    }
}
