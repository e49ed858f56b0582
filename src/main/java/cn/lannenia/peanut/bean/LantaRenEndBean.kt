/*
 * Holds end-of-room summary values, each as a nullable string.
 */
package cn.lannenia.peanut.bean

data class LantaRenEndBean(
    val cover_img: String?,
    val diamond_cnt: String?,
    val live_duration: String?,
    val participate_user_cnt: String?,
    val room_name: String?,
    val no_live_tip: String?
)
