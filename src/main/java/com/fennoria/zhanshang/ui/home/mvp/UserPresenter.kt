/*
 * Binds a UserView to an empty UserModel and adds no request methods.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BasePresenter

class UserPresenter(view: UserView) : BasePresenter<UserView, UserModel>() {
    init {
        setVM(view, UserModel())
    }

}
