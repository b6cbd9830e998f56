package com.fennoria.zhanshang.ui.mine.bean

/**
 * 类 描 述	：反馈信息
 */
class CommonAddBean(
    var titleImage: Int,//图标
    val title: String,//信息
    val prompt: String,//输入提示
    var info: String,//内容
    val isImage: Boolean,//是否显示图片
    val unit: String,//单位
    val isUpdate: Boolean,//是否可编辑
    val isClose: Boolean = true //关闭布局
)
