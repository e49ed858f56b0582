package cn.lannenia.peanut.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of ApiConfigure.WISH_SAVE_URL: the wish list switch (wish_status 0: on, 1: off) and the
 * wishes, each a gift id with the count wished.
 */
public class WishConfigBody {
    public int wish_status;
    public List<WishConfigListBean> wish_config_list = new ArrayList<>();

    public static class WishConfigListBean {
        public long gift_id;
        public int wish_count;
    }
}
