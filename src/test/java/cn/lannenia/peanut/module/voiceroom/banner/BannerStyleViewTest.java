/*
 * Builds a room banner view for style "STYLE1", binds a banner and its dynamic data, and checks
 * the title and each indexed slot. The test then folds the view and checks which view type an
 * unknown style name produces. Slots are looked up by the index carried in each Detail.
 */
package cn.lannenia.peanut.module.voiceroom.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.lannenia.im.bean.keep.DynamicBannerBean;
import cn.lannenia.peanut.bean.BannerBean;

/**
 * A styled room banner (AStyleView.createStyleView) shows the title and the slots of its
 * DynamicBannerBean and folds when told so.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerStyleViewTest {

    @Test
    public void aStyleViewShowsItsTitleAndSlotsAndFolds() {
        AStyleView view = AStyleView.Companion.createStyleView(RuntimeEnvironment.getApplication(), "STYLE1");
        // The first detail carries a colour without a leading '#', and the test still expects
        // Color.GREEN. The title's "#FF0000" is expected to become Color.RED.
        DynamicBannerBean dynamic = new DynamicBannerBean("STYLE1",
                new DynamicBannerBean.Title("守护榜", "#FF0000"),
                Arrays.asList(new DynamicBannerBean.Detail(0, "第一名", "00FF00", null, null),
                        new DynamicBannerBean.Detail(1, null, null, 150, 200),
                        new DynamicBannerBean.Detail(5, "无处可放", null, null, null)));
        view.bindBanner(new BannerBean(7L, "http://127.0.0.1/b.png", null), dynamic);

        assertEquals("守护榜", view.getTitleView().getText().toString());
        assertEquals(Color.RED, view.getTitleView().getCurrentTextColor());
        TextView first = (TextView) view.getIndexedView(0);
        assertEquals("第一名", first.getText().toString());
        assertEquals(Color.GREEN, first.getCurrentTextColor());
        ProgressBar progress = (ProgressBar) view.getIndexedView(1);
        assertEquals(200, progress.getMax());
        assertEquals(150, progress.getProgress());
        // A detail whose index has no slot is expected to be left out, not to fail.
        assertNull(view.getIndexedView(5));

        // Passing true folds the view, and the fold view is expected to become GONE.
        view.update(null, true);
        assertEquals(View.GONE, view.getFoldView().getVisibility());
        // An unrecognised style name is expected to give the BannerStyle1View type.
        assertTrue(AStyleView.Companion.createStyleView(RuntimeEnvironment.getApplication(), "NEW") instanceof BannerStyle1View);
    }
}
