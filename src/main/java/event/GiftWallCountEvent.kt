package event

/** The number of gift kinds the gift wall's user has received changed to count. */
class GiftWallCountEvent(val count: Int)
