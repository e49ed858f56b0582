/*
 * Shows the gift wall at route "/me/gift_wall": onCreate sets the window background and the
 * toolbar, whose right more button opens the gift wall web page. createFragment reads the
 * launching intent, writes is_myself and position back onto it, may record a tracking event, and
 * returns a new GiftWallFragment.
 */
package cn.lannenia.peanut.module.user.gift.ui

import android.os.Bundle
import android.text.TextUtils
import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.mvp.BaseFragment
import app.core.main.account.AccountManager
import app.contract.GiftWallFragment
import app.core.common.JsonObjectBuilder
import app.common.track.EventTracker

/**
 * 礼物墙对应的 activity
 */
@Route(path = "/me/gift_wall")
class GiftWallActivity : BaseFragmentActivity() {
    override fun isToolbarEnabled() = true

    fun initToolbar() {
        setToolbarTitle(getString(R.string.string_gift_wall))
        setToolbarTitleColor(R.color.color_1C1E26)
        setToolbarStyle(3)
        setShowMoreRight(true)
        setBackIcon(R.drawable.ic_back_black)
        onBtnMoreRightClick(WebActivityClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.drawable.bg_activity_gift_wall)
        initToolbar()
    }

    override fun createFragment(): BaseFragment {
        val bundle = Bundle()
        intent.let {
            // A missing uid reads as 0, and is_myself is true only when that value equals the
            // current account uid.
            val uid = it.getLongExtra("uid", 0)
            it.putExtra("is_myself", uid == AccountManager.getUid())
            it.putExtra("position", it.getLongExtra("position", 0))
            val from = it.getStringExtra("arg_gift_wall_from")
            // Tracking fires only when a non-empty source is supplied, and sends a JSON object
            // with a single from field.
            if (!TextUtils.isEmpty(from)) {
                val builder = JsonObjectBuilder.create()
                builder.put("from", from)
                EventTracker.trackEvent(this, -2030, 24, builder.build().toString())
            }
        }
        return GiftWallFragment().also {
            it.setFragmentArguments(bundle)
        }
    }
}
