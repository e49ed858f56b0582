package event

/**
 * Posted on the EventBus after an unfollow of uid; success tells whether the server took it.
 */
class UnFollowEvent(val uid: Long, val success: Boolean)
