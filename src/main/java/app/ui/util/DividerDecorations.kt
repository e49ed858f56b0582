package app.ui.util

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.dividerBuilder

/**
 * A clear space of size between the items of a list (dp when dp is set, else pixels), as the
 * room's panels space their grids.
 */
fun Context.createDividerDecoration(size: Int, dp: Boolean = false): RecyclerView.ItemDecoration {
    val builder = dividerBuilder()
    if (dp) {
        builder.size(size, TypedValue.COMPLEX_UNIT_DIP)
    } else {
        builder.size(size)
    }
    builder.asSpace()
    return builder.build()
}
