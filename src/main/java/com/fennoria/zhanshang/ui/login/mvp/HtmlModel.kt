/*
 * Model with no requests of its own; every member comes from BaseModel.
 */
package com.fennoria.zhanshang.ui.login.mvp

import com.yang.base.mvp.BaseModel

class HtmlModel : BaseModel()
