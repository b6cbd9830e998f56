/*
 * Empty view interface that declares no callbacks beyond BaseView.
 */
package com.fennoria.zhanshang.ui.video.mvp

import com.yang.base.mvp.BaseView

interface VideoCropView : BaseView {

}
