package cn.lannenia.peanut.module.user;

import cn.lannenia.base.activity.BaseActivity;

/**
 * The privacy settings screen that the settings screen's privacy row opens (shown only while the
 * user's "ANTI_DISTURB" switch is on). Its content is not part of this code yet: an empty screen.
 */
public class PrivacySettingActivity extends BaseActivity {
}
