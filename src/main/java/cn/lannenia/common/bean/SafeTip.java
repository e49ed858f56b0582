package cn.lannenia.common.bean;

import androidx.annotation.Keep;

/**
 * 用户隐私权限提示
 */
@Keep
public class SafeTip {
}
