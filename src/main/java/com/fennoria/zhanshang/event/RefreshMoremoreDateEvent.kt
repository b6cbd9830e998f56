package com.fennoria.zhanshang.event

import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopDataBean

/**
 * 更多文章/视频加载完成，弹窗按类型取其中一个列表
 *
 */
class RefreshMoremoreDateEvent(
    val qiKanWordTopDataBeans: List<QiKanWordTopDataBean>?, // 文章列表
    val qiKanVideoTopDataBeans: List<QiKanVideoTopDataBean>? // 视频列表
)
