package app.util.tab

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The pages of a tab pager, in order: each a title and the fragment class made for it, with its
 * arguments. Built with [Builder].
 */
class TabPageItems private constructor(items: List<Item>) : ArrayList<TabPageItems.Item>(items) {

    class Item(val title: CharSequence, val fragmentClass: Class<out Fragment>, val args: Bundle?)

    class Builder(private val context: Context?) {
        private val items = ArrayList<Item>()

        fun add(title: CharSequence, fragmentClass: Class<out Fragment>): Builder = add(title, fragmentClass, null)

        fun add(title: CharSequence, fragmentClass: Class<out Fragment>, args: Bundle?): Builder {
            items.add(Item(title, fragmentClass, args))
            return this
        }

        fun build(): TabPageItems = TabPageItems(items)
    }
}
