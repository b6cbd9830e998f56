/*
 * BaseView subtype that declares no methods of its own.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BaseView

interface NewsView:BaseView {
}
