/*
 * Shows MusicBgFragment under a title bar with black text and a right-side upload-music action,
 * over the window drawable set in onCreate. Tapping that action fills the upload-music guide URL
 * template with the room id and room name from the launching intent, and opens the result in
 * WebViewActivity.
 */
package cn.lannenia.peanut.message.lantaren

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.R
import cn.lannenia.peanut.WebViewActivity
import cn.lannenia.peanut.main.BaseFragmentActivity
import app.api.ApiConfigure as APIConfigure

class LantaRenBgActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.drawable.bg_voice_room_bg_window)
        setTitleText(getString(R.string.str_room_bg))
        setTitleTextColor(R.color.black)
        setRightViewType(3)
        setRightText(getString(R.string.str_upload_music))
        setRightTextColor(R.color.black)
        onTitleRightClick(View.OnClickListener {
            val detailIntent = intent
            if (detailIntent != null) {
                // A missing room_id extra gives 0. A missing room_name gives null, which is still
                // passed to String.format as the second argument.
                val roomId = detailIntent.getLongExtra("room_id", 0)
                val roomName = detailIntent.getStringExtra("room_name")
                val backGroundUrl = APIConfigure.H5.UPLOAD_MUSIC_GUIDE
                var realHtml = String.format(backGroundUrl, roomId, roomName)
                WebViewActivity.start(this@LantaRenBgActivity, realHtml)
            }
        })
    }

    override fun createFragment(): Fragment {
        return MusicBgFragment()
    }

    override fun useDefaultBackground(): Boolean {
        return false
    }
}
