package app.common.pager

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util.tab.TabPageItems

/** The pages of a pager, made with [Creator] (add the pages in order, then create). */
object PagerItems {

    class Creator(context: Context?) {
        private val builder = TabPageItems.Builder(context)

        fun add(title: CharSequence, fragmentClass: Class<out Fragment>, args: Bundle?): Creator {
            builder.add(title, fragmentClass, args)
            return this
        }

        fun create(): TabPageItems = builder.build()
    }
}
