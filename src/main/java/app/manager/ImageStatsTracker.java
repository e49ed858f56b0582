package app.manager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.lannenia.peanut.bean.HomePopupBean;
import cn.lannenia.peanut.bean.ImagePopupBean;

/**
 * Today's record of the image popups shown, per tab: MainActivity reads it to skip popups whose
 * daily count is used up. The record starts empty each day.
 */
public final class ImageStatsTracker {
    private static HomePopupBean today;
    private static String day;

    private ImageStatsTracker() {
    }

    private static String currentDay() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Today's record, or null when nothing was shown today.
     */
    public static synchronized HomePopupBean getLocalHomePopup() {
        if (day == null || !day.equals(currentDay())) {
            today = null;
        }
        return today;
    }

    /**
     * Records that bean was shown on the tab, with the count it carries now (the dialog raises
     * todayShowCount before it calls this). The earlier record of the same popup is replaced.
     */
    public static synchronized void recordShow(ImagePopupBean bean, int tabId) {
        if (getLocalHomePopup() == null) {
            today = new HomePopupBean();
            day = currentDay();
        }
        List<ImagePopupBean> records = today.popups;
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).id == bean.id && records.get(i).tab == tabId) {
                records.remove(i);
            }
        }
        ImagePopupBean record = new ImagePopupBean();
        record.id = bean.id;
        record.tab = tabId;
        record.show_count = bean.show_count;
        record.todayShowCount = bean.todayShowCount;
        records.add(record);
    }
}
