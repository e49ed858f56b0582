package cn.lannenia.peanut.bean

/**
 * A room background of the background picker (LantaRenBackgroundView.showBackgrounds).
 */
class LantaRenBgBean
