package cn.lannenia.peanut.home.makefriends.ui

import android.os.Bundle
import android.widget.TextView
import app.core.common.time.TimeFormatter
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.R

/**
 * The voice part of one's make-friends card (first form): what the card editor hands over (the
 * greeting "text_context", the clip "voice_url", its length in ms "voice_time", its "voice_MD5"
 * and "voice_size") or the tags the tag picker chose ("label"), shown as they came. Recording a new
 * clip is not part of this form.
 */
class MakeFriendsVoiceActivity : BaseActivity() {

    /** The tag ids chosen on the tag picker, empty when the card editor opened this screen. */
    var labelIds: ArrayList<Int> = arrayListOf()
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_friends_voice)
        labelIds = intent.getIntegerArrayListExtra("label") ?: arrayListOf()
        findViewById<TextView>(R.id.voice_greeting_txt).text = intent.getStringExtra("text_context").orEmpty()
        findViewById<TextView>(R.id.voice_length_txt).text = TimeFormatter.format(intent.getLongExtra("voice_time", 0L))
    }
}
