package com.fennoria.zhanshang.ui.mine.bean

/**
 * 开通展商页的权益项，isSelect 为是否高亮
 */
class OpeningExhibitorsEntry(val name: String, var isSelect: Boolean)
