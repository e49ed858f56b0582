/*
 * Collects three identity-card photos plus a typed real name and ID number, then posts them as
 * JSON for real-name verification. One lazily created ImageUploader serves all three photo slots.
 * Each slot tap installs a listener that stores the uploaded URL in that slot's field and shows
 * the image, then starts a pick, and onActivityResult hands the pick result back to the uploader.
 * Delete buttons clear a field, and commit validates all five inputs before sending. When the user
 * role is 2, only the includeUserAuth view and the back arrow are wired for clicks instead of the
 * form.
 */
package cn.lannenia.peanut.message.lantaren

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.peanut.R
import com.alibaba.android.arouter.facade.annotation.Route
import shared.media.image.ImageLoader
import shared.media.image.ImageLoader as ImageLoaderProvider
import app.base.request.RequestHelper as RequestExecutor
import app.common.JSONObjectBuilder
import app.core.util.KeyboardUtil as KeyboardUtils
import app.common.http.request.ApiRequestBuilder as ApiManager
import app.common.http.request.ClassTypeParser as JsonTypeToken
import common.net.callback.ResultCallback
import common.net.error.ApiError
import app.core.common.toast.ToastUtil as ToastUtils
import app.core.main.account.UserSession as UserManager
import lib.framework.app.databinding.ActivityUserAuthBinding
import lib.framework.app.upload.ImageUploader
import app.api.ApiConfigure as APIConfigure
import app.core.main.api.RequestParams

/**
 * 实名认证
 */
@Route(path = "/chat/user_auth")
class UserAuthActivity : BaseActivity(),
    View.OnClickListener {

    /**
     * Because one instance is shared, only the listener set by the most recent slot tap receives
     * an upload.
     */
    val imageUploader by lazy {
        ImageUploader(this, 1, true, 4, 3)
    }
    lateinit var binding: ActivityUserAuthBinding
    /**
     * Each photo field is null until an upload succeeds, then holds the URL, and is set to an
     * empty string by its delete button. Commit uses isNullOrEmpty, so null and empty both count
     * as missing.
     */
    private var frontIdCard: String? = null//身份证正面照片
    private var backIdCard: String? = null //身份证反面照片
    private var holdIdCard: String? = null//手持身份证正面照片

    override fun getPageId(): Int {
        return 18
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.includeTitleBar.tvTitle.text = "实名认证"
        binding.includeTitleBar.ivTitleBack.setOnClickListener(this)
        // In the role-2 branch, the photo slots, delete buttons and commit button get no click
        // listener, so the form cannot be submitted from this screen.
        if (UserManager.getUserRole() == 2) {
            binding.includeUserAuth.root.visibility = View.VISIBLE
            binding.includeUserAuth.root.setOnClickListener(this)
        } else {
            binding.includeUserAuth.root.visibility = View.GONE
            binding.ivIdCardFront.setOnClickListener(this)
            binding.ivIdCardBack.setOnClickListener(this)
            binding.ivIdCardHold.setOnClickListener(this)
            binding.ivCloseFront.setOnClickListener(this)
            binding.ivCloseBack.setOnClickListener(this)
            binding.ivCloseHold.setOnClickListener(this)
            binding.btnCommit.setOnClickListener(this)
        }
    }

    /**
     * Every result is forwarded so the uploader can handle the pick started by pickImage().
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imageUploader.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // Runs on every click, including back and the delete buttons, before the view id is
        // matched.
        KeyboardUtils.hide(binding.etNickName)
        when (v?.id) {
            R.id.iv_id_card_front -> {//身份证正面
                // Replaces whatever listener an earlier slot installed. Setting it before
                // pickImage() makes this pick's upload land in frontIdCard rather than in the slot
                // tapped before.
                imageUploader.setListener(object : ImageUploader.Listener {
                    override fun onUploaded(url: String, contentMd5: String) {
                        // A blank URL leaves the field, delete button and image unchanged, so an
                        // earlier upload for this slot is kept.
                        if (url.isBlank()) return
                        frontIdCard = url
                        binding.ivCloseFront.visibility = View.VISIBLE
                        ImageLoaderProvider.get()
                            .load(this@UserAuthActivity, binding.ivIdCardFront,
                                frontIdCard, ImageLoader.Options(R.drawable.member_icon_authentication_positive_default,
                                    R.drawable.member_icon_authentication_positive_default)
                            )
                    }

                    override fun onListPicked(paths: MutableList<String>) {
                    }

                    override fun onPathPicked(path: String) {
                    }

                    override fun onFailed(code: String) {
                    }
                })
                imageUploader.pickImage()
            }
            R.id.iv_id_card_back -> {//身份证反面
                // Same flow as the front slot, but it writes backIdCard and updates the back-photo
                // views.
                imageUploader.setListener(object : ImageUploader.Listener {
                    override fun onUploaded(url: String, contentMd5: String) {
                        if (url.isBlank()) return
                        backIdCard = url
                        binding.ivCloseBack.visibility = View.VISIBLE
                        ImageLoaderProvider.get()
                            .load(this@UserAuthActivity, binding.ivIdCardBack,
                                backIdCard, ImageLoader.Options(R.drawable.member_icon_authentication_negative_default,
                                    R.drawable.member_icon_authentication_negative_default)
                            )
                    }

                    override fun onListPicked(paths: MutableList<String>) {
                    }

                    override fun onPathPicked(path: String) {
                    }

                    override fun onFailed(code: String) {
                    }
                })
                imageUploader.pickImage()
            }
            R.id.iv_id_card_hold -> {//手持身份证正面
                // Same flow as the front slot, but it writes holdIdCard and updates the hand-held
                // photo views.
                imageUploader.setListener(object : ImageUploader.Listener {
                    override fun onUploaded(url: String, contentMd5: String) {
                        if (url.isBlank()) return
                        holdIdCard = url
                        binding.ivCloseHold.visibility = View.VISIBLE
                        ImageLoaderProvider.get()
                            .load(this@UserAuthActivity, binding.ivIdCardHold,
                                holdIdCard, ImageLoader.Options(R.drawable.member_icon_authentication_hand_default,
                                    R.drawable.member_icon_authentication_hand_default)
                            )
                    }

                    override fun onListPicked(paths: MutableList<String>) {
                    }

                    override fun onPathPicked(path: String) {
                    }

                    override fun onFailed(code: String) {
                    }
                })
                imageUploader.pickImage()
            }
            R.id.iv_close_back -> {//身份证反面删除按钮
                // Uses an empty string rather than null; commit still rejects it. The image view
                // is reloaded with that empty value and the slot's default drawable options.
                backIdCard = ""
                binding.ivCloseBack.visibility = View.GONE
                ImageLoaderProvider.get()
                    .load(this@UserAuthActivity, binding.ivIdCardBack,
                        backIdCard, ImageLoader.Options(R.drawable.member_icon_authentication_negative_default,
                            R.drawable.member_icon_authentication_negative_default)
                    )
            }
            R.id.iv_close_front -> {//身份证正面删除按钮
                frontIdCard = ""
                binding.ivCloseFront.visibility = View.GONE
                ImageLoaderProvider.get()
                    .load(this@UserAuthActivity, binding.ivIdCardFront,
                        frontIdCard, ImageLoader.Options(R.drawable.member_icon_authentication_positive_default,
                            R.drawable.member_icon_authentication_positive_default)
                    )
            }
            R.id.iv_close_hold -> {//手持身份证正面删除按钮
                holdIdCard = ""
                binding.ivCloseHold.visibility = View.GONE
                ImageLoaderProvider.get()
                    .load(this@UserAuthActivity, binding.ivIdCardHold,
                        holdIdCard, ImageLoader.Options(R.drawable.member_icon_authentication_hand_default,
                            R.drawable.member_icon_authentication_hand_default)
                    )
            }
            // Checks run in a fixed order and stop at the first failure with a single toast. For
            // example, if front and hold photos are uploaded but the back one was deleted, only
            // the back-photo message appears and name and ID are not checked. Nothing is sent
            // unless all five checks pass.
            R.id.btn_commit -> {//提交
                if (frontIdCard.isNullOrEmpty()) {
                    ToastUtils.show("请上传身份证正面照片")
                    return
                }
                if (backIdCard.isNullOrEmpty()) {
                    ToastUtils.show("请上传身份证背面照片")
                    return
                }
                if (holdIdCard.isNullOrEmpty()) {
                    ToastUtils.show("请上传手持身份证正面照片")
                    return
                }
                // Only blank input is rejected. The text is sent as typed, with no trimming and no
                // format check on the ID number.
                val realName = binding.etNickName.text.toString()
                if (realName.isBlank()) {
                    ToastUtils.show("请输入真实姓名")
                    return
                }
                val idCard = binding.etCardId.text.toString()
                if (idCard.isBlank()) {
                    ToastUtils.show("请输入真实身份证号")
                    return
                }
                val params = RequestParams.Builder().build(this)
                val obj = JSONObjectBuilder.build()
                obj.put("front_id_card", frontIdCard)
                // The back photo is sent under the key backend_id_card.
                obj.put("backend_id_card", backIdCard)
                obj.put("hold_front_id_card", holdIdCard)
                obj.put("real_name", realName)
                obj.put("id_card", idCard)
                val content = obj.create().toString()
                // Both callbacks hide it, so it stays visible only while the post is pending.
                binding.loadingView.show()
                RequestExecutor.execute(this,
                    ApiManager.getInstance().post(APIConfigure.USER_AUTH,
                        content, params, JsonTypeToken(String::class.java)),
                    object : ResultCallback<String>() {
                        override fun onFailure(error: ApiError?) {
                            binding.loadingView.hide()
                            // Shows the error's own message when there is one, otherwise the
                            // net_error string. The screen stays open so the user can try again.
                            error?.message?.let { ToastUtils.show(it) } ?: ToastUtils.show(getString(R.string.net_error))
                        }

                        override fun onSuccess(response: String) {
                            binding.loadingView.hide()
                            ToastUtils.show("认证已提交，审核中")
                            // Sets create_live_entrance on the session's cached user info when
                            // that exists, then closes the screen. With no user info, the screen
                            // still closes.
                            UserManager.getUserInfo()?.create_live_entrance = 2
                            finish()
                        }
                    })
            }
            R.id.iv_title_back -> {
                finish()
            }
        }
    }
}
