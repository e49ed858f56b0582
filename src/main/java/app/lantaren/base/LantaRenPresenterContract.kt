package app.lantaren.base

import app.base.mvp.view.PresenterView
import f.q.a.d.b

/**
 * 语音房 View 契约，无额外方法
 */
interface LantaRenPresenterContract : PresenterView<b>
