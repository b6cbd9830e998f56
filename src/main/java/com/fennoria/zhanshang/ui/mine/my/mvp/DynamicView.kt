/*
 * Callbacks DynamicPresenter calls when each request succeeds; the feed, liked-video and
 * collection lists all arrive as the same DynamicList type.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.home.bean.TopGenreBean
import com.fennoria.zhanshang.ui.mine.bean.DynamicList
import com.yang.base.mvp.BaseView

interface DynamicView : BaseView {
    fun getTopGenreSuc(bean: TopGenreBean)
    fun getDynamicListSuc(bean: DynamicList)
    fun getLikeVideoListSuc(bean: DynamicList)
    fun getCollectListSuc(bean: DynamicList)
    fun deleteDynamicSuc(bean: JsonElement)
}
