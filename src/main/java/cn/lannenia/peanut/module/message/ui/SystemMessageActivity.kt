/*
 * Opens at route /message/system_notice and shows a SystemNoticeFragment titled by the
 * message_type extra: SYSTEM_NOTICE, OFFICIAL_NOTICE and VIP_NOTICE each have a title, and any
 * other value falls back to the system letter title.
 */
package cn.lannenia.peanut.module.message.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import lib.app.main.module.message.ui.SystemNoticeFragment

@Route(path = "/message/system_notice")
class SystemMessageActivity : BaseFragmentActivity() {

    private var messageType: String = ""

    override fun createFragment(): Fragment {
        // Writes the resolved type back to the intent, so a missing extra is seen there as
        // SYSTEM_NOTICE.
        intent.putExtra("message_type", messageType)
        return SystemNoticeFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so a createFragment call made from there already copies the
        // resolved value; a missing extra becomes SYSTEM_NOTICE.
        messageType =
            intent.getStringExtra("message_type") ?: "SYSTEM_NOTICE"
        super.onCreate(savedInstanceState)
        when (messageType) {
            "SYSTEM_NOTICE" -> {
                setTitleText(getString(R.string.system_letter))
            }
            "OFFICIAL_NOTICE" -> {
                setTitleText(getString(R.string.official_letter))
            }
            "VIP_NOTICE" -> {
                setTitleText(getString(R.string.vip_letter))
            }
            else -> setTitleText(getString(R.string.system_letter))
        }
    }
}
