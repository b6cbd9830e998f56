/*
 * Callback contract that receives the order list once it loads successfully.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.OrderBeanList
import com.yang.base.mvp.BaseView

interface OrderView :BaseView{
    fun orderListSuc(bean: OrderBeanList)
}
