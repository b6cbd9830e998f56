/*
 * Empty BaseModel subclass that RecommendPresenter passes to setVM.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BaseModel

class RecommendModel : BaseModel(){
}
