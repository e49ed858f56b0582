// Stand-in for com.fondesa.recyclerviewdivider's Context.dividerBuilder() (recycler-view-divider,
// not served by any registry): a new DividerBuilder for this context.
package com.fondesa.recyclerviewdivider

import android.content.Context

fun Context.dividerBuilder(): DividerBuilder = DividerBuilder(this)
