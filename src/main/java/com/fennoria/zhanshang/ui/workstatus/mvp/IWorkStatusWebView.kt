/*
 * View contract extending BaseView with three success callbacks, one each for status, modify and
 * add-reply results.
 */
package com.fennoria.zhanshang.ui.workstatus.mvp

import com.yang.base.mvp.BaseView

interface IWorkStatusWebView :BaseView{

    fun onStatusSuccess()

    fun onModifySuccess()

    fun onAddReplySuccess()
}
