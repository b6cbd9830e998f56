package com.fennoria.zhanshang.event

/**
 * 搜索，携带搜索关键字
 *
 */
class SearchSucEvent(val text: String)
