/*
 * Hosts a GiftSuitFragment on a titled screen with a gift-suit window background. onCreate styles
 * the window and title bar, and createFragment copies the GiftGroupBean extra into the fragment's
 * arguments under the same key.
 */
package cn.lannenia.peanut.module.user.gift.ui.suit

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.bean.GiftGroupBean
import cn.lannenia.peanut.main.BaseFragmentActivity
import app.contract.GiftSuitFragment

class GiftSuitDetailActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.drawable.bg_gift_suit)
        // The gift_suit_name extra must be present, because the non-null assertion throws without
        // it; an empty name leaves the title unset.
        intent.getStringExtra("gift_suit_name")!!.also {
            if (it.isNotEmpty()) {
                setTitleText(it)
            }
        }
        setTitleBarColor(R.color.base_white)
        setTitleBarStyle(3)
    }

    override fun createFragment(): Fragment {
        val bundle = Bundle()
        bundle.putParcelable("gift_suit_info", intent?.getParcelableExtra<GiftGroupBean>("gift_suit_info"))
        return GiftSuitFragment().also {
            it.arguments = bundle
        }
    }

    override fun isTitleBarShown(): Boolean {
        return true
    }
}
