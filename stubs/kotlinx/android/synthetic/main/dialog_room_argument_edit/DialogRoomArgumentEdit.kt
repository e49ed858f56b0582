// Stands in for the kotlin-android-extensions synthetic view properties of layout
// dialog_room_argument_edit: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_room_argument_edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.lannenia.peanut.R

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.tv_title: TextView get() = find(R.id.tv_title)
val Fragment.tv_confirm: TextView get() = find(R.id.tv_confirm)
val Fragment.cs_container: View get() = find(R.id.cs_container)
val Fragment.et_content: EditText get() = find(R.id.et_content)
val Fragment.tv_letter_count: TextView get() = find(R.id.tv_letter_count)
