/*
 * Carries a room and game record between Android components through a Parcel. writeToParcel writes
 * the fields in a fixed order, and CREATOR reads them back in exactly that order, so both must be
 * changed together. The nullable status and players fields are each preceded by an int flag, 1
 * when present and 0 when null. For players, that flag is followed by the list size and then each
 * PlayersBean written in turn.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

data class TurtleBean(
    var room_id: Long,
    var game_id: Long,
    var pull_url: String = "",// 直播流地址
    var bg_img: String? = "",// 背景图
    var user_no: String,
    var name: String? = "",
    var conundrum: String?, // 题目
    var score: Double, // 得分
    var status: Int?, // 状态
    var start_time: String?,// 开始时间
    var players: List<PlayersBean>?,
    var labels: List<String>,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(room_id)
        writeLong(game_id)
        writeString(pull_url)
        writeString(bg_img)
        writeString(user_no)
        writeString(name)
        writeString(conundrum)
        writeDouble(score)
        // A presence flag precedes the optional status value
        val currentStatus = status
        // Example: status 3 writes 1 then 3, while a null status writes only 0; the reader checks
        // this flag before it reads any value.
        if (currentStatus != null) {
            writeInt(1)
            writeInt(currentStatus)
        } else {
            writeInt(0)
        }
        writeString(start_time)
        if (players != null) {
            writeInt(1)
            // This count tells createFromParcel how many PlayersBean records to read back. An
            // empty list writes 1 and 0 and is rebuilt as an empty list, not null.
            writeInt(players?.size ?: 0)
            players?.forEach { it.writeToParcel(dest, 0) }
        } else {
            writeInt(0)
        }
        writeStringList(labels)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TurtleBean> = object : Parcelable.Creator<TurtleBean> {
            override fun createFromParcel(parcel: Parcel): TurtleBean = with(parcel) {
                TurtleBean(
                        readLong(), readLong(), readString()!!, readString(), readString()!!, readString(), readString(), readDouble(), if (readInt() != 0) readInt() else null, readString(),
                        if (readInt() != 0) {
                            val playersSize = readInt()
                            val playerList = mutableListOf<PlayersBean>()
                            for (i in 0 until playersSize) {
                                // Each player is read in place from the same parcel, so
                                // PlayersBean must consume exactly what its own writeToParcel
                                // wrote.
                                playerList.add(PlayersBean.CREATOR.createFromParcel(this))
                            }
                            playerList
                        } else null, createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<TurtleBean?> = arrayOfNulls(size)
        }
    }
}
