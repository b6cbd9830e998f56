/*
 * Gift-code result callbacks; giftFail may receive an empty message.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.yang.base.mvp.BaseView

interface AppPropagandaView:BaseView{
    fun giftSuc()
    fun giftFail(message:String)
}
