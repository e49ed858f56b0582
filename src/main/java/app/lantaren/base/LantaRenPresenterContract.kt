package app.lantaren.base

import app.base.mvp.view.PresenterView
import com.trello.rxlifecycle2.android.FragmentEvent

/**
 * 语音房 View 契约，无额外方法
 */
interface LantaRenPresenterContract : PresenterView<FragmentEvent>
