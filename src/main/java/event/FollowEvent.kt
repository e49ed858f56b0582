package event

import cn.lannenia.peanut.bean.RelationBean

/**
 * Posted on the EventBus after the signed-in user followed uid; relation is the server's answer.
 */
class FollowEvent(val relation: RelationBean, val uid: Long)
