/*
 * Empty model subclass that adds nothing to BaseModel.
 */
package com.fennoria.zhanshang.ui.video.mvp

import com.yang.base.mvp.BaseModel

class VideoCropModel : BaseModel(){

}
