package app.base.decoration

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.DividerBuilder
import com.fondesa.recyclerviewdivider.dividerBuilder

/**
 * Spacing between the items of a list (recycler-view-divider's builder): reset() makes the
 * divider an empty space, setSize its thickness in pixels, build() the item decoration.
 */
class DividerDecorationFactory private constructor(context: Context) {

    private val builder: DividerBuilder = context.dividerBuilder()

    fun reset() {
        builder.asSpace()
    }

    fun setSize(sizePx: Int) {
        builder.size(sizePx)
    }

    fun build(): RecyclerView.ItemDecoration = builder.build()

    companion object {
        fun create(context: Context): DividerDecorationFactory = DividerDecorationFactory(context)
    }
}
