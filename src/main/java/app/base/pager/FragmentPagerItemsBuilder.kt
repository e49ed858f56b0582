package app.base.pager

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.util.tab.TabPageItems

/** Collects the pages of a tab pager in order (title, fragment class, arguments). */
class FragmentPagerItemsBuilder(context: Context?) {
    private val builder = TabPageItems.Builder(context)

    fun add(title: CharSequence, fragmentClass: Class<out Fragment>, args: Bundle?): FragmentPagerItemsBuilder {
        builder.add(title, fragmentClass, args)
        return this
    }

    fun build(): TabPageItems = builder.build()

    /** The same as build (the name the gift wall calls). */
    fun create(): TabPageItems = build()
}
