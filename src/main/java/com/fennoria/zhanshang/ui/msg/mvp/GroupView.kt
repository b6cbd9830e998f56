/*
 * Success callbacks for GroupPresenter: the list arrives parsed as a GroupList, while add, delete,
 * edit and move receive the raw JsonElement response.
 */
package com.fennoria.zhanshang.ui.msg.mvp

import com.google.gson.JsonElement
import com.fennoria.zhanshang.ui.msg.bean.GroupList
import com.yang.base.mvp.BaseView

interface GroupView : BaseView {
    fun groupListSuc(bean: GroupList)
    fun addGroupSuc(bean: JsonElement)
    fun deleteGroupSuc(bean: JsonElement)
    fun editGroupSuc(bean: JsonElement)
    fun moveGroupSuc(bean: JsonElement)
}
