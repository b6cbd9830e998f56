/*
 * Binds a UserVideoView to an empty UserVideoModel and adds no request methods of its own.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BasePresenter

class UserVideoPresenter(view: UserVideoView) : BasePresenter<UserVideoView, UserVideoModel>() {
    init {
        setVM(view, UserVideoModel())
    }

}
