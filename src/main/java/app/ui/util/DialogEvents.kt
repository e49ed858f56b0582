package app.ui.util

import app.common.track.EventTracker
import app.dialog.ScreenDialog
import shared.media.image.ImageLoader

/**
 * Counts a view of the dialog: event id on a page id (statistics).
 */
fun ScreenDialog.sendViewEvent(eventId: Int, pageId: Int) {
    EventTracker.trackView(context, eventId.toLong(), pageId)
}

/**
 * Counts a click in the dialog: event id on a page id (statistics).
 */
fun ScreenDialog.sendClickEvent(eventId: Int, pageId: Int) {
    EventTracker.trackClick(context, eventId.toLong(), pageId)
}
