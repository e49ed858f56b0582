/*
 * Shows a demo image picked by the app style, then after two seconds asks for camera and
 * microphone permissions and opens MainActivity whatever the user answers. Back presses do
 * nothing, so the permission result is the only way out of this screen.
 */
package cn.lannenia.peanut.login

import android.Manifest
import android.content.Intent
import android.os.Bundle
import app.core.business.config.AppConfig
import app.common.PermissionRequester as PermissionHelper
import app.core.common.json.JsonUtils
import app.common.permission.PermissionCallback
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.main.MainActivity
import org.json.JSONObject

class ApplyPermissionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_permission)
        // Style 0 picks one drawable and any other value picks the other.
        val resId = if (AppConfig.getStyle() == 0) {
            R.drawable.video_apply_photo
        } else {
            R.drawable.video_apply_demo_wx
        }
        findViewById<NetImageView>(R.id.iv_demo).setImageResource(resId)
        // The delayed request runs on the UI thread through the image view's message queue.
        findViewById<NetImageView>(R.id.iv_demo).postDelayed({ requestPermissions() }, 2000)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun getPageJson(): JSONObject {
        return JsonUtils.createJson(-31, 9, "")!!
    }

    fun requestPermissions() {
        PermissionHelper.request(this, object : PermissionCallback() {
            override fun onResult(isGranted: Boolean) {
                super.onResult(isGranted)
                // Runs on denial too, since isGranted is only passed to super.
                openMainActivity()
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    fun openMainActivity() {
        startActivity(Intent(mContext, MainActivity::class.java))
        // Finishing keeps this screen out of the back stack behind MainActivity.
        finish()
    }
}
