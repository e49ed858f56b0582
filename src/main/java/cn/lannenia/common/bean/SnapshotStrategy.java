package cn.lannenia.common.bean;

import androidx.annotation.Keep;

/**
 * 拍照，相册上传配置
 */
@Keep
public class SnapshotStrategy {
}
