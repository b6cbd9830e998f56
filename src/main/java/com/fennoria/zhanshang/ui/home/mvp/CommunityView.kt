/*
 * View contract for the community presenter; it declares nothing beyond BaseView.
 */
package com.fennoria.zhanshang.ui.home.mvp

import com.yang.base.mvp.BaseView

interface CommunityView : BaseView
