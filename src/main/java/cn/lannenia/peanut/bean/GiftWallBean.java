package cn.lannenia.peanut.bean;

import java.util.ArrayList;

import cn.lannenia.common.bean.HighLightTextBean;

/**
 * A user's gift wall (gift/wall): the user, the tip of how many kinds of gift they have lit (its
 * count highlighted), every gift with how many of it they received, and the gift suits.
 */
public class GiftWallBean {
    public UserInfo user_info;
    public HighLightTextBean tip_text;
    public ArrayList<GiftItemBean> gifts;
    public ArrayList<GiftGroupBean> gift_groups;
}
