/*
 * Success callbacks FeedbackModelPresenter calls for the type list, the saved suggestion and an
 * upload result.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.mine.bean.SuggestionType
import com.yang.base.mvp.BaseView

interface FeedbackModelView:BaseView {
    fun suggestionTypeSuc(bean: SuggestionType)
    fun suggestionSaveSuc(bean: JsonElement)
    fun uploadSuc(bean: String)
}
