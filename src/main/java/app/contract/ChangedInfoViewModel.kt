package app.contract

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.lannenia.peanut.bean.ChangedInfo

/**
 * Hands a text changed in an edit dialog to the screen that opened it: the dialog updates the
 * model of the activity, the screen observes changedInfo.
 */
class ChangedInfoViewModel : ViewModel() {

    val changedInfo = MutableLiveData<ChangedInfo>()

    fun update(info: ChangedInfo) {
        changedInfo.value = info
    }
}
