package cn.lannenia.peanut.bean

/** The answer to using a backpack item: the text to show, and the item in its new state. */
class PackageBeanWrapper {
    var tip_msg: String? = null
    var back_pack_data_item: PackageBean? = null
}
