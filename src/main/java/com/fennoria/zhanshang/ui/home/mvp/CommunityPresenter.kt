/*
 * Binds a CommunityView to a new CommunityModel and adds no requests of its own.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BasePresenter

class CommunityPresenter(view: CommunityView) : BasePresenter<CommunityView,CommunityModel>(){
    init {
        super.setVM(view,CommunityModel())
    }
}
