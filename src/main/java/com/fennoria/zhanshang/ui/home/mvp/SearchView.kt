/*
 * Success callback that SearchPresenter invokes with the keyword list bean.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.fennoria.zhanshang.ui.home.bean.KeywordsListBean
import com.yang.base.mvp.BaseView

interface SearchView:BaseView {
    fun keywordsListSuc(bean: KeywordsListBean)
}
