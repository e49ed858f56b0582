package app.core.main.util

import app.ui.util.getThumbnailUrl

/** The address of a small copy of this avatar (60 dp wide), for rows of user lists. */
fun String?.getAvatarThumbnailUrl(): String = getThumbnailUrl(this)
