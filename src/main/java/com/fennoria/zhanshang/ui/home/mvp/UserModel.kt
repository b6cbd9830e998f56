/*
 * Empty model paired with UserPresenter, defining no requests of its own.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BaseModel

class UserModel : BaseModel() {

}
