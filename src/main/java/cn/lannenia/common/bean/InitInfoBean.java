/*
 * Holds the app's start-up configuration as public fields, with one nested type for each grouped
 * section: reporting, friends, ambiguity, barrages, costs, intimacy, texts and IM. There is no
 * logic, so every value comes from whatever fills the fields, and any field the data leaves out
 * keeps Java's default or its initializer. The defaults written in the nested classes, such as -1
 * in AmbiguityInitBean and 3 and 1 in IntimacyInitBean, hold only when the instance is built
 * through a constructor that runs field initializers. @Keep on the classes and constructors stops
 * the Android code shrinker from renaming or removing them.
 */
package cn.lannenia.common.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InitInfoBean {

    public String share_type;
    public List<ReportTypeBean> report_types;
    public List<String> third_login_types;
    public FriendInitBean friend;
    public List<InitActivityBean> activities;
    public boolean hide_all_video_entrance;
    public int voice_room_tab_status;
    public String pay_channel;
    public int visible_voice_room_tab;
    public List<BarrageType> barrage_types;
    public AmbiguityInitBean ambiguity;
    public float barrage_speed;
    public int use_beauty;
    public Cost cost;
    public IntimacyInitBean intimacy;
    // 用户隐私权限提示
    public SafeTip safe_tips;
    // 拍照，相册上传配置
    public SnapshotStrategy snapshot;

    // 房间热度等级区间（升序阈值）
    public List<Integer> heat_level;

    // IM
    public IMConfig im;
    // 文案配置
    public TextInitInfo text_init_info;

    @Keep
    /** The backpack's pages: each an item type (key, ALL for every one) and its title (value). */
    public List<KeyValue> backpack_types;

    /**
     * A simple string pair, used here for backpack_types; it has a no-argument constructor plus a
     * two-argument one that sets both fields at once.
     */
    public static class KeyValue {
        public String key;
        public String value;

        public KeyValue() {
        }

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class Cost {
        // 解锁动态价格
        public int unlock_trend_cost;
        // 解锁头像以外相册资源价格
        public int unlock_user_pic_cost;
    }

    @Keep
    /** Texts the server sets for the app's screens. */
    public static class TextInitInfo {
        /** The warning a single chat shows while it has no messages. */
        public String chat_risk_warning;
    }

    public static class IMConfig {
        /**
         * This default prefix stays in place unless the configuration supplies another value.
         */
        public String img_prefix = "http://img-cdn.example/";
    }

    @Keep
    public static class AmbiguityInitBean {
        /**
         * All three start at -1 instead of Java's default 0, so a stored -1 shows the value was
         * never overwritten.
         */
        public float max = -1f;
        public float min = -1f;
        public int up_interval = -1;
        /**
         * Both lists hold the same AmbiguityChangeBean type; non-VIP users get their own list,
         * separate from states.
         */
        public List<AmbiguityChangeBean> not_vip_states;
        public List<AmbiguityChangeBean> states;
    }

    @Keep
    public static class AmbiguityChangeBean {
        public int change_point;
        public float change_value;
        public int video_definition_incr;

        /**
         * The constructor is kept too, so the three-argument form is still there after shrinking.
         */
        @Keep
        public AmbiguityChangeBean(int change_point, float change_value, int video_definition_incr) {
            this.change_point = change_point;
            this.change_value = change_value;
            this.video_definition_incr = video_definition_incr;
        }
    }

    @Keep
    public static class BarrageType {
        public int id;
        public String name;

        @Keep
        public BarrageType(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Keep
    public static class ReportTypeBean {
        public long id;
        public String name;

        @Keep
        public ReportTypeBean(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Keep
    public static class FriendInitBean {
        public int time;
        public int limit;
    }

    @Keep
    public static class IntimacyInitBean {
        /**
         * 好友关系判定亲密度分界线
         */
        public float best_friend_threshold = 3;
        /**
         * 聊天界面展示亲密度分界线
         */
        public float chat_page_intimacy_view_threshold = 1;
    }
}
