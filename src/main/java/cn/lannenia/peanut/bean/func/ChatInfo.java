/*
 * Holds the chat-screen state for one peer user and turns its integer flags into booleans and a
 * display tag. friend, friend_apply and show_card count as true only when exactly 1, while
 * live_status feeds both the seat check and the room check.
 */
package cn.lannenia.peanut.bean.func;

import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.im.bean.keep.FloatTipBean;
import cn.lannenia.im.bean.keep.ForbiddenWords;
import cn.lannenia.im.bean.keep.SingleTopicPrompt;
import cn.lannenia.peanut.bean.BannerBean;
import cn.lannenia.peanut.bean.UserInfo;

import java.util.List;

public class ChatInfo {
    public UserInfo user;
    public String online_status;
    public String online_status_desc;
    public int friend;
    public int friend_apply;
    public long voice_room_id;
    public FloatTipBean input_float_tip;
    public int intimacy;
    public boolean has_pay;
    public int show_card;// 1 显示消息卡片
    /**
     * Value 2 satisfies both isOnSeat() and isInLantaRen().
     */
    public int live_status;// 0:不在房间 非0:在房间中 2:在麦上

    public int red_packet_authority;
    public DunInfo dun_info;
    public String distance_tag;// 距离标签
    public List<ForbiddenWords> forbidden_words;
    public List<BannerBean> ad_list;
    public SingleTopicPrompt topic_prompt;

    public boolean hasApplyFriend() {
        return friend_apply == 1;
    }

    public boolean isFriend() {
        return friend == 1;
    }

    /**
     * Takes the raw int, so isFriend becomes true only when 1 is passed.
     */
    public void setFriend(int isFriend) {
        friend = isFriend;
    }

    public String getOnlineStatus() {
        return online_status;
    }

    public String getOnlineStatusDesc() {
        return online_status_desc;
    }

    /**
     * The seat check has to come first so that 2 gets the seat label. For example, live_status 2
     * gives "直播中", 5 gives "房间中", and 0 gives an empty string.
     */
    public String getLiveTag(){
        if(isOnSeat()){
            return "直播中";
        }else if(isInLantaRen()){
            return "房间中";
        }
        return "";
    }

    public boolean isOnSeat(){
        return 2 == live_status;
    }
    /**
     * True for every nonzero value, negatives included.
     */
    public boolean isInLantaRen(){
        return 0 != live_status;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public boolean showCard() {
        return show_card == 1;
    }
}
