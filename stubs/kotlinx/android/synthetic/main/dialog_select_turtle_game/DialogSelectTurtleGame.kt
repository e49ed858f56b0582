// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin (no longer in
// Kotlin) generated from layout dialog_select_turtle_game: each looks its view up in the fragment's view.
package kotlinx.android.synthetic.main.dialog_select_turtle_game

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.R

val Fragment.cancel_button_iv: TextView get() = requireView().findViewById(R.id.cancel_button_iv)
val Fragment.confirm_button_iv: TextView get() = requireView().findViewById(R.id.confirm_button_iv)
val Fragment.empty_view_ll: LinearLayout get() = requireView().findViewById(R.id.empty_view_ll)
val Fragment.empty_view_iv: ImageView get() = requireView().findViewById(R.id.empty_view_iv)
val Fragment.button_ll: LinearLayout get() = requireView().findViewById(R.id.button_ll)
val Fragment.rv_attribute_list: RecyclerView get() = requireView().findViewById(R.id.rv_attribute_list)
val Fragment.rv_classify_list: RecyclerView get() = requireView().findViewById(R.id.rv_classify_list)
val Fragment.rv_degrees_list: RecyclerView get() = requireView().findViewById(R.id.rv_degrees_list)
