package app.core.main.my.faceverify.view

import app.base.mvp.view.PresenterView
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent

interface NameVerifyView : PresenterView<ActivityEvent> {

    /** The face verification order for the submitted name; null when none could be started. */
    fun showFaceVerifyInfo(faceVerifyInfo: FaceVerifyInfoBean?)
}
