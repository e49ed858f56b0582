package app.ui.util

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import cn.lannenia.peanut.MainApplication

/** The colour of a colour resource, read through the application. */
fun getResColor(@ColorRes res: Int): Int = ContextCompat.getColor(MainApplication.getAppContext(), res)
