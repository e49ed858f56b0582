package app.ui.util

import cn.lannenia.common.bean.InitInfoBean
import cn.lannenia.peanut.bean.AccompanyTagsBean
import cn.lannenia.peanut.bean.GiftCombineV2Bean

/**
 * The init configuration and the gifts last loaded by MainApplication.loadInitInfo; null until then.
 */
object GiftCache {

    @Volatile
    private var initInfo: InitInfoBean? = null

    @Volatile
    private var giftCombine: GiftCombineV2Bean? = null

    @JvmStatic
    fun getInitInfo(): InitInfoBean? = initInfo

    @JvmStatic
    fun saveInitInfo(info: InitInfoBean?) {
        initInfo = info
    }

    @JvmStatic
    fun getGiftCombine(): GiftCombineV2Bean? = giftCombine

    @JvmStatic
    fun saveGiftCombine(combine: GiftCombineV2Bean?) {
        giftCombine = combine
    }

    @Volatile
    private var accompanyTags: List<AccompanyTagsBean>? = null

    /** The make-friends tag groups of the last make-friends overview; null before one came. */
    @JvmStatic
    fun getAccompanyTags(): List<AccompanyTagsBean>? = accompanyTags

    @JvmStatic
    fun saveAccompanyTags(tags: List<AccompanyTagsBean>?) {
        accompanyTags = tags
    }

    /** Whether the app runs in its game mode (lib.core.app.util.ModeUtil keeps it). */
    @JvmStatic
    fun isGameMode(): Boolean = lib.core.app.util.ModeUtil.isGameMode()

    /** The hints that the small-note writing screen floats past as ideas (res array welre_ra_hints). */
    @JvmStatic
    fun getWelreRaHints(): List<String> =
        cn.lannenia.peanut.MainApplication.getInstance().resources.getStringArray(cn.lannenia.peanut.R.array.welre_ra_hints).toList()
}
