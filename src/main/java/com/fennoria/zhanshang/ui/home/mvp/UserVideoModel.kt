/*
 * Empty model paired with UserVideoPresenter, defining no requests of its own.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BaseModel

class UserVideoModel : BaseModel() {

}
