package cn.lannenia.peanut.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页弹框配置: the image popups of all bottom tabs, in server order.
 */
public class HomePopupBean {
    public List<ImagePopupBean> popups = new ArrayList<>();

    /**
     * The popups of one tab (0 message, 1 rooms, 2 mine, 3 home), in server order; empty when the
     * tab has none.
     */
    public List<ImagePopupBean> getTabImagePopups(int tabId) {
        List<ImagePopupBean> list = new ArrayList<>();
        if (popups != null) {
            for (ImagePopupBean popup : popups) {
                if (popup.tab == tabId) {
                    list.add(popup);
                }
            }
        }
        return list;
    }
}
