/*
 * Receives the PhotoBean once the photo list loads.
 */
package com.fennoria.zhanshang.ui.mine.my.mvp

import com.fennoria.zhanshang.ui.mine.bean.PhotoBean
import com.yang.base.mvp.BaseView

interface ZPhotoView : BaseView {
    fun photoListuc(bean: PhotoBean)
}
