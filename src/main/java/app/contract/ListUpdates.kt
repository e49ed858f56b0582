package app.contract

import app.base.mvp.BaseListFragment2

/**
 * updateData with the names the wall's Kotlin pages give: isIncrement adds data after the list
 * (a further page) instead of replacing it; isEmpty tells that the load found nothing, so the list
 * is cleared and shows its empty state.
 */
fun <T> BaseListFragment2<T, *>.updateData(data: List<T>?, isIncrement: Boolean, isEmpty: Boolean) {
    updateData(if (isEmpty) null else data, isIncrement)
}
