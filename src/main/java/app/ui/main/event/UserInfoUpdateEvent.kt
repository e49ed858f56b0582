package app.ui.main.event

/**
 * Posted after the signed-in user's info was changed and saved in UserSession: screens showing it
 * read it again from there.
 */
class UserInfoUpdateEvent
