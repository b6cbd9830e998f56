package com.fennoria.zhanshang.event

import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopDataBean

/**
 * 刷新文字信息
 *
 */
class RefreshVideoDateEvent(val list: List<QiKanWordTopDataBean>, val listVideo: List<QiKanVideoTopDataBean>)
