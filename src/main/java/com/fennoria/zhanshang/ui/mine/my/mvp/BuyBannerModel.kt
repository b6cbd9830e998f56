/*
 * BaseModel subclass with no requests of its own.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.yang.base.mvp.BaseModel

class BuyBannerModel : BaseModel()
