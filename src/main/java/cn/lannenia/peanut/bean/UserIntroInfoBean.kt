/*
 * A plain value holder that pairs a name and a value with an image resource.
 */
package cn.lannenia.peanut.bean

data class UserIntroInfoBean(val name: String, val value: String, val imageRes: Int)
