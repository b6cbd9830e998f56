/*
 * Callbacks for the brand list result and for the BrandIdBean returned after adding a brand.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.home.bean.BrandList
import com.fennoria.zhanshang.ui.mine.bean.BrandIdBean
import com.yang.base.mvp.BaseView

interface ZBrandView :BaseView{
    fun brandListSuc(bean: BrandList)

    fun addRandSuc(bean: BrandIdBean)
}
