package cn.lannenia.peanut.bean.snote

/**
 * A small note fished from the sea: who wrote it (uid, nick_name, avatar, age, sex 0 girl / 1 boy),
 * its text and its voice clip (voice_url, voice_duration in seconds). The other fields are the
 * screen's own state of the card: playing, seconds left of the clip, greeted, and whether it is the
 * last note that can be fished today.
 */
class WelreRaBean(
    var id: Long = 0L,
    var uid: Long = 0L,
    var nick_name: String? = null,
    var avatar: String? = null,
    var age: Int = 0,
    var sex: Int = 0,
    var text_content: String? = null,
    var voice_url: String? = null,
    var voice_duration: Int = 0
) {
    @Transient
    var isPlaying: Boolean = false
    @Transient
    var currentPlayProgress: Int = 0
    @Transient
    var hasGreetSuccess: Boolean = false
    @Transient
    var hasLastWelreRa: Boolean = false
}
