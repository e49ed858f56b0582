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

/**
 * Image options with no placeholder and no error image.
 * ChatRoomUtilsKt.kt (same package, not yet in the build) holds the same function; when that file
 * comes into the build, this copy leaves.
 */
fun createEmptyOptions(): ImageLoader.ImageLoadOptions {
    return ImageLoader.ImageLoadOptions(0, 0)
}
