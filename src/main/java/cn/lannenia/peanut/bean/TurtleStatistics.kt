/*
 * Holds a user's game counts as strings and moves them through a Parcel. The four values are
 * written and then read back in the same order, from game_times first to host_score last.
 */
package cn.lannenia.peanut.bean

import android.os.Parcel
import android.os.Parcelable

/**
 *  用户海龟汤统计
 */
data class TurtleStatistics(
    val game_times: String = "",//玩游戏次数
    val mvp_times: String = "",// MVP次数
    val host_times: String = "",// 主持次数
    val host_score: String = ""// 主持得分
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(game_times)
        writeString(mvp_times)
        writeString(host_times)
        writeString(host_score)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TurtleStatistics> = object : Parcelable.Creator<TurtleStatistics> {
            override fun createFromParcel(parcel: Parcel): TurtleStatistics = with(parcel) {
                TurtleStatistics(
                        readString()!!, readString()!!, readString()!!, readString()!!
                )
            }

            override fun newArray(size: Int): Array<TurtleStatistics?> = arrayOfNulls(size)
        }
    }
}
