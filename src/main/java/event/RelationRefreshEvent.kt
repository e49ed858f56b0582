package event

/** A relation between the user and another changed elsewhere: profiles load again. */
class RelationRefreshEvent
