package shared.core.app.module.user.protection.view

import app.base.mvp.view.PresenterView
import com.trello.rxlifecycle2.android.ActivityEvent

interface ProtectionSettingsView : PresenterView<ActivityEvent> {

    /** The server accepted the new protection setting (obj: its answer). */
    fun onSafeUpdated(obj: Any?)
}
