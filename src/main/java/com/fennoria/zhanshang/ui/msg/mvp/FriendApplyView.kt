/*
 * These are the success callbacks the presenter calls, and the second one also receives the index
 * and status the presenter was given.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.msg.bean.FriendApplyList
import com.yang.base.mvp.BaseView

interface FriendApplyView : BaseView {
    fun friendApplyListSuc(bean: FriendApplyList)
    fun processFriendReqSuc(bean: JsonElement, index: Int, status: Int)
}
