// Stands in for the kotlin-android-extensions synthetic view properties of layout
// dialog_message_input: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_message_input

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.R

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.et_message: EditText get() = find(R.id.et_message)
val Fragment.tv_send: TextView get() = find(R.id.tv_send)
