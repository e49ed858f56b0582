/*
 * Binds one banner into a StyleBannerParentView that is 180 dp high and checks that its page uses
 * the view class of the style it maps to. It then checks that tapping the fold view shrinks the
 * height to 30 dp and selects the fold icon.
 */
package cn.lannenia.peanut.module.lantaren.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import cn.lannenia.im.bean.keep.DynamicBannerBean;
import cn.lannenia.peanut.R;
import cn.lannenia.peanut.bean.BannerBean;
import cn.lannenia.peanut.module.voiceroom.banner.BannerStyle2View;
import lib.app.main.util.ResUtil;

/** The room's styled banners: each page in the style its banner names, and the fold button. */
@RunWith(RobolectricTestRunner.class)
public class StyleBannerParentViewTest {

    @Test
    public void pagesTakeTheirStyleAndTheFoldButtonShrinksTheBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StyleBannerParentView view = new StyleBannerParentView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dp2px(180)));
        BannerBean banner = new BannerBean();
        banner.setId(7L);
        DynamicBannerBean style = new DynamicBannerBean();
        style.setBanner_style("STYLE2");
        // The style map is keyed by the banner id as a string, so key "7" pairs banner 7 with
        // STYLE2.
        view.bindBanners(new ArrayList<>(Collections.singletonList(banner)), Collections.singletonMap("7", style));
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pager = view.findViewById(R.id.vp_banner);
        assertTrue(pager.getChildAt(0) instanceof BannerStyle2View);

        // The height is read from the view's layout params right after the click, without running
        // the looper.
        view.findViewById(R.id.fold_view).performClick();
        assertEquals(ResUtil.dp2px(30), view.getLayoutParams().height);
        assertTrue(view.findViewById(R.id.fold_iv).isSelected());
    }
}
