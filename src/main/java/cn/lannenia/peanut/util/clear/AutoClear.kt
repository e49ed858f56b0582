package cn.lannenia.peanut.util.clear

import androidx.lifecycle.LifecycleOwner
import app.ui.util.clear.AutoClearFactory
import kotlin.properties.ReadOnlyProperty

/** A value made on first use and dropped when the owner's view goes away (see [AutoClearFactory]). */
fun <T : Any> autoClear(initializer: () -> T): ReadOnlyProperty<LifecycleOwner, T> = AutoClearFactory.create(initializer)
