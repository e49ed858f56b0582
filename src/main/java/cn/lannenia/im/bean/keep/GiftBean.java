/*
 * Holds one gift's display, animation, pricing and backpack data, and passes it between Android
 * components as a Parcel. Numbers and flags are boxed so an absent value stays null. The getters
 * turn null into 0, false or "", and the play limit into 1, so callers read plain values. getId
 * and equals treat id and gift_id as one identity, preferring id when it is set and non-zero, and
 * the setters for either field write both. writeToParcel and the Parcel constructor must write and
 * read the fields in the same order with the same null markers.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lannenia.im.bean.Gift;

import java.io.Serializable;

/**
 * Equality and hashing rest only on the resolved id, so two beans with different counts or
 * backpack entries but the same gift compare equal. The exact class check rejects subclasses.
 */
public class GiftBean implements Parcelable, Serializable, Gift {
  /**
   * Values the type field may hold; compare them with getType, which gives "" rather than null.
   */
  public static final String TYPE_MAGIC = "MAGIC";
  public static final String TYPE_ACTIVITY = "ACTIVITY";//活动礼物
  public static final String TYPE_LUCKY = "LUCKY";
  public static final String TYPE_BOX = "BOX";//盲盒礼物
  public static final String TYPE_CONTRACT = "CONTRACT";//约定礼物
  public static final String TYPE_LEVEL = "LEVEL";//等级礼物
  public static final String TYPE_NORMAL = "NORMAL";

  /**
   * 礼物播放动画的时间长度，礼物停留时间（ms）
   */
  public Long ani_time;

  /**
   * {@link #ani_type}全屏特效动画类型目前支持 "NORMAL"普通，
   * "MAGIC"魔法（播放完，保留最后一帧动画），"ACTIVITY"活动礼物（礼物退出画面后，动画播放完）
   */
  public String ani_type;

  /**
   * 动画的网络Url
   */
  public String ani_url;

  /**
   * 赠送礼物数量, 送出礼物时候赋值
   */
  public Integer gift_num;

  /**
   * 礼物数量展示，例如x1,x2,x3
   */
  public String num_show;

  public String icon;
  /**
   * getId reads id first and falls back to gift_id when id is null or 0.
   */
  public Long id;
  public Long gift_id;
  public String name;
  public Integer price;

  // 礼物类型，取值见 TYPE_ 常量
  public String type;

  public Long back_pack_id;
  /// 角标
  public String tag_icon;
  /// 限时信息
  public String banner_img;
  public String banner_url;
  /// 是否预加载动画
  public Boolean pre_load_ani;

  public Long scroll_reside_time;
  /**
   * getPlayLimit reads a null limit as 1; getPlayLimitType returns play_limit_type unchanged, so
   * it may be null.
   */
  public Integer play_limit;
  public String play_limit_type;
  /**
   * 动画预留结构 SVGA MP4 等
   */
  public String ani_layout;

  /// 是否金币礼物（否则按礼券计价）
  public Boolean gold_gift;
  /// 礼物格背景图，空时礼物图标占满格子
  public String bg_icon;
  /// 状态行展示方式："OFFLINE_TIME"下架时间，"COUNT_DOWN"倒计时，"REMAINING_NUM"剩余数量
  public String show_type;
  /// 限时结束时间（ms），0 或以下为不限时
  public Long end_time;

  /**
   * Leaves every field null; each getter then reports its default, and getId returns 0.
   */
  public GiftBean() {
  }

  /**
   * Compares resolved ids, not raw fields: a bean with id 9 and one with id null and gift_id 9
   * both resolve to 9 and are equal. Two beans with no id at all both resolve to 0 and are also
   * equal.
   */
  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || GiftBean.class != obj.getClass()) {
      return false;
    }
    GiftBean giftBean = (GiftBean) obj;
    return this.getId() == giftBean.getId();
  }

  /**
   * A missing flag reads as false, so the price is shown in vouchers.
   */
  public boolean isGoldGift() {
    return gold_gift != null && gold_gift;
  }

  public String getBgIcon() {
    return TextUtils.isEmpty(bg_icon) ? "" : bg_icon;
  }

  public String getShowType() {
    return TextUtils.isEmpty(show_type) ? "" : show_type;
  }

  /**
   * A null end time reads as 0, which by the field's rule means the gift has no time limit.
   */
  public long getEndTime() {
    return end_time == null ? 0 : end_time;
  }

  /**
   * Unlike most String getters here, this returns the raw field and can give null.
   */
  public String getAniLayout() {
    return ani_layout;
  }

  public long getAniTime() {
    return ani_time != null ? ani_time : 0;
  }

  /**
   * When TextUtils.isEmpty(ani_type) is true the result is "", never the field itself. The other
   * String getters that call TextUtils.isEmpty follow the same rule.
   */
  public String getAniType() {
    return TextUtils.isEmpty(ani_type) ? "" : ani_type;
  }

  public String getAniUrl() {
    return TextUtils.isEmpty(ani_url) ? "" : ani_url;
  }

  public long getBackPackId() {
    return back_pack_id == null ? 0 : back_pack_id;
  }

  public String getBannerImg() {
    return TextUtils.isEmpty(banner_img) ? "" : banner_img;
  }

  public String getBannerUrl() {
    return TextUtils.isEmpty(banner_url) ? "" : banner_url;
  }

  public long getGiftId() {
    return gift_id == null ? 0 : gift_id;
  }

  public int getGiftNum() {
    return gift_num == null ? 0 : gift_num;
  }

  @Override public String getIcon() {
    return TextUtils.isEmpty(icon) ? "" : icon;
  }

  /**
   * Worked cases: id=12 gives 12; id=0 and gift_id=7 gives 7; id=null and gift_id=null gives 0.
   */
  public long getId() {
    return id != null && id != 0 ? id : gift_id == null ? 0 : gift_id;
  }

  @Override public String getName() {
    return TextUtils.isEmpty(name) ? "" : name;
  }

  public String getNumShow() {
    return TextUtils.isEmpty(num_show) ? "" : num_show;
  }

  public int getPlayLimit() {
    return play_limit == null ? 1 : play_limit;
  }

  public String getPlayLimitType() {
    return play_limit_type;
  }

  public boolean getPreLoadAni() {
    return pre_load_ani != null && pre_load_ani;
  }

  public int getPrice() {
    return price == null ? 0 : price;
  }

  public long getScrollResideTime() {
    return scroll_reside_time == null ? 0 : scroll_reside_time;
  }

  /**
   * Reads the same field as getGiftNum with the same default of 0.
   */
  @Override public int getSendNum() {
    return gift_num == null ? 0 : gift_num;
  }

  public String getTagIcon() {
    return TextUtils.isEmpty(tag_icon) ? "" : tag_icon;
  }

  public String getType() {
    return TextUtils.isEmpty(type) ? "" : type;
  }

  /**
   * Hashes getId only, as equals compares only getId: beans that are equal must hash alike.
   */
  @Override public int hashCode() {
    // Folds the 64-bit id into 32 bits by XOR-ing its halves; for id 5 the upper half is 0, so the
    // hash is 5.
    long giftId = getId();
    return (int) (giftId ^ (giftId >>> 32));
  }

  public void setAniLayout(String ani_layout) {
    this.ani_layout = ani_layout;
  }

  /**
   * These setters take primitives, so they can store a value but never reset a field to null.
   */
  public void setBackPackId(long back_pack_id) {
    this.back_pack_id = back_pack_id;
  }

  public void setGiftNum(int gift_num) {
    this.gift_num = gift_num;
  }

  /**
   * Also writes id so the pair stays in step, and getId returns this value whenever it is
   * non-zero.
   */
  public void setGift_id(long gift_id) {
    this.gift_id = gift_id;
    this.id = gift_id;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setId(long id) {
    this.id = id;
    this.gift_id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNumShow(String num_show) {
    this.num_show = num_show;
  }

  public void setPrice(int price) {
    this.price = price;
  }

  /**
   * 0 means the parcel carries no file descriptors.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Each boxed number is preceded by a marker byte, 0 for null and 1 for present, and only a
   * present value writes its payload; Strings go through writeString, which records null itself.
   * This order is the wire format: GiftBean(Parcel) reads the same fields in the same sequence, so
   * adding, moving or removing a field means changing both methods.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    if (this.ani_time == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(this.ani_time);
    }
    dest.writeString(this.ani_type);
    dest.writeString(this.ani_url);
    if (this.gift_num == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(this.gift_num);
    }
    dest.writeString(this.num_show);
    dest.writeString(this.icon);
    if (this.id == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(this.id);
    }
    if (this.gift_id == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(this.gift_id);
    }
    dest.writeString(this.name);
    if (this.price == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(this.price);
    }
    dest.writeString(this.type);
    if (this.back_pack_id == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(this.back_pack_id);
    }
    dest.writeString(this.tag_icon);
    dest.writeString(this.banner_img);
    dest.writeString(this.banner_url);
    // Booleans take one byte in three states, 0 for null, 1 for true and 2 for false, so a null
    // flag survives the round trip.
    dest.writeByte(
        (byte) (this.pre_load_ani == null ? 0 : this.pre_load_ani.booleanValue() ? 1 : 2));
    if (this.scroll_reside_time == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(this.scroll_reside_time);
    }
    if (this.play_limit == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(this.play_limit);
    }
    dest.writeString(this.play_limit_type);
    dest.writeString(this.ani_layout);
    dest.writeByte(
        (byte) (this.gold_gift == null ? 0 : this.gold_gift.booleanValue() ? 1 : 2));
    dest.writeString(this.bg_icon);
    dest.writeString(this.show_type);
    if (this.end_time == null) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeLong(this.end_time);
    }
  }

  /**
   * Parcelable requires this public static field to rebuild beans from a Parcel; createFromParcel
   * hands the work to the Parcel constructor.
   */
  public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
    @Override public GiftBean createFromParcel(Parcel source) {
      return new GiftBean(source);
    }

    @Override public GiftBean[] newArray(int size) {
      return new GiftBean[size];
    }
  };

  /**
   * Reads in writeToParcel's order; reading one field out of step shifts every later read and
   * produces wrong values.
   */
  public GiftBean(Parcel in) {
    if (in.readByte() == 0) {
      this.ani_time = null;
    } else {
      this.ani_time = in.readLong();
    }
    this.ani_type = in.readString();
    this.ani_url = in.readString();
    if (in.readByte() == 0) {
      this.gift_num = null;
    } else {
      this.gift_num = in.readInt();
    }
    this.num_show = in.readString();
    this.icon = in.readString();
    if (in.readByte() == 0) {
      this.id = null;
    } else {
      this.id = in.readLong();
    }
    if (in.readByte() == 0) {
      this.gift_id = null;
    } else {
      this.gift_id = in.readLong();
    }
    this.name = in.readString();
    if (in.readByte() == 0) {
      this.price = null;
    } else {
      this.price = in.readInt();
    }
    this.type = in.readString();
    if (in.readByte() == 0) {
      this.back_pack_id = null;
    } else {
      this.back_pack_id = in.readLong();
    }
    this.tag_icon = in.readString();
    this.banner_img = in.readString();
    this.banner_url = in.readString();
    byte tmpPre_load_ani = in.readByte();
    // Any non-zero byte other than 1 becomes false, which matches the 2 written for false.
    this.pre_load_ani = tmpPre_load_ani == 0 ? null : tmpPre_load_ani == 1;
    if (in.readByte() == 0) {
      this.scroll_reside_time = null;
    } else {
      this.scroll_reside_time = in.readLong();
    }
    if (in.readByte() == 0) {
      this.play_limit = null;
    } else {
      this.play_limit = in.readInt();
    }
    this.play_limit_type = in.readString();
    this.ani_layout = in.readString();
    byte tmpGold_gift = in.readByte();
    this.gold_gift = tmpGold_gift == 0 ? null : tmpGold_gift == 1;
    this.bg_icon = in.readString();
    this.show_type = in.readString();
    if (in.readByte() == 0) {
      this.end_time = null;
    } else {
      this.end_time = in.readLong();
    }
  }
}
