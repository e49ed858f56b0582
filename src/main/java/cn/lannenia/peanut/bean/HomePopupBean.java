package cn.lannenia.peanut.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页弹框配置: the image popups of each bottom tab, keyed by tab id.
 */
public class HomePopupBean {
    public Map<String, List<ImagePopupBean>> tab_popups = new HashMap<>();

    /**
     * The tab's popups in server order, or null when the tab has none.
     */
    public List<ImagePopupBean> getTabImagePopups(int tabId) {
        return tab_popups == null ? null : tab_popups.get(String.valueOf(tabId));
    }

    /**
     * The tab's popup list, created when missing.
     */
    public List<ImagePopupBean> tabPopups(int tabId) {
        List<ImagePopupBean> list = tab_popups.get(String.valueOf(tabId));
        if (list == null) {
            list = new ArrayList<>();
            tab_popups.put(String.valueOf(tabId), list);
        }
        return list;
    }
}
