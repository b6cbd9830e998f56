package com.fennoria.zhanshang.ui.mine.bean

/**
 * 类 描 述	：版本升级相关
 */
data class CommonAppSetBean(
        val downloadUrl:String,
        val isUp :String,
        val type :String,
        val upExplain :String,
        val version :String,
        val content :String

)
