package cn.lannenia.peanut.bean.home.makefriend

/** One tab of the make-friends feed: its title and the feed_type value its page asks for. */
data class FeedTypesBean(
    var name: String? = null,
    var value: String? = null
)
