package cn.lannenia.common.bean;

import androidx.annotation.Keep;

/**
 * 初始化下发的活动
 */
@Keep
public class InitActivityBean {
}
