/*
 * BaseView extension declaring no callbacks of its own.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.yang.base.mvp.BaseView

interface BuyBannerView:BaseView
