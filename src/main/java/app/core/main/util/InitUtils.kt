package app.core.main.util

import app.ui.util.GiftCache
import cn.lannenia.common.bean.InitInfoBean

/** What the init configuration (GiftCache.getInitInfo) says, with the app's own defaults. */
object InitUtils {

    /** The backpack's pages from the init configuration; one page of every item ("ALL") when it names none. */
    @JvmStatic
    fun getBackpackTypeList(): List<InitInfoBean.KeyValue> {
        val types = GiftCache.getInitInfo()?.backpack_types
        return if (types.isNullOrEmpty()) listOf(InitInfoBean.KeyValue("ALL", "全部")) else types
    }
}
