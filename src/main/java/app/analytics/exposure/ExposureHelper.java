/*
 * Walks a view tree and hands an exposure check to each visible ETADLayout it reaches, and keeps a
 * lazily created static table of longs keyed by strings. dispatchExposure goes depth-first through
 * visible ViewGroup children and does not descend into an ETADLayout. It skips any child tagged
 * with the string "none". The method is synchronized on the class, and any exception during the
 * walk is printed and swallowed.
 */
package app.analytics.exposure;

import android.view.View;
import android.view.ViewGroup;

import cn.lannenia.analytics.view.ETADLayout;

import java.util.Hashtable;

public class ExposureHelper {
    public static Hashtable<String, Long> exposureTimes;

    public static Hashtable<String, Long> getExposureTimes() {
        if (exposureTimes == null)
            exposureTimes = new Hashtable<String, Long>();
        return exposureTimes;
    }

    /**
     * 向可见的 ETADLayout 分发曝光检查，tag 为 "none" 的子布局跳过
     */
    public synchronized static void dispatchExposure(ViewGroup contentView, int visibility, int wordindex) {
        if (contentView == null) {
            return;
        }
        try {
            // A root that is not visible is still walked. Only the ETADLayout shortcut needs the
            // root to be visible.
            if (contentView.getVisibility() == View.VISIBLE && contentView instanceof ETADLayout) {
                ((ETADLayout) contentView).checkExposure(visibility, wordindex);
                return;
            }
            int count = contentView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = contentView.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child instanceof ViewGroup) {
                    if (child.getTag() != null && child.getTag() instanceof String && ((String) child.getTag()).equals("none"))
                        continue;
                    if (child instanceof ETADLayout)
                        ((ETADLayout) child).checkExposure(visibility, wordindex);
                    else {
                        dispatchExposure((ViewGroup) child, visibility, wordindex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
