// Stands in for the kotlin-android-extensions synthetic view properties of layout
// view_turtle_game_score: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.view_turtle_game_score

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.R
import cn.lannenia.peanut.view.RatingBar

/**
 * Looks the view up again on every access, and throws from requireView when the fragment has no
 * view; the plugin's accessors cache each view and give null then.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.turtle_game_name_tv: TextView get() = find(R.id.turtle_game_name_tv)
val Fragment.soup_face_text_tv: TextView get() = find(R.id.soup_face_text_tv)
val Fragment.soup_bottom_text_tv: TextView get() = find(R.id.soup_bottom_text_tv)
val Fragment.soup_face_time_tv: TextView get() = find(R.id.soup_face_time_tv)
val Fragment.thread_list_rv: RecyclerView get() = find(R.id.thread_list_rv)
val Fragment.select_mvp_list: RecyclerView get() = find(R.id.select_mvp_list)
val Fragment.confirm_button_iv: ImageView get() = find(R.id.confirm_button_iv)
val Fragment.score_close_iv: ImageView get() = find(R.id.score_close_iv)
val Fragment.select_mvp_cl: View get() = find(R.id.select_mvp_cl)
val Fragment.compere_score_cl: View get() = find(R.id.compere_score_cl)
val Fragment.score_rb: RatingBar get() = find(R.id.score_rb)
val Fragment.compere_score_rb: RatingBar get() = find(R.id.compere_score_rb)
val Fragment.score_grade_tv: TextView get() = find(R.id.score_grade_tv)
val Fragment.score_text_tv: TextView get() = find(R.id.score_text_tv)
val Fragment.compere_grade_tv: TextView get() = find(R.id.compere_grade_tv)
val Fragment.compere_text_tv: TextView get() = find(R.id.compere_text_tv)
