@file:JvmName("DimenExt")

package app.ui.util

/** This many dp in pixels of the app's screen (as Int.dp). */
fun Int.dpToPx(): Int = this.dp
