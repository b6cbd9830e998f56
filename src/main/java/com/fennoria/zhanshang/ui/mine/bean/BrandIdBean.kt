package com.fennoria.zhanshang.ui.mine.bean

/**
 * 类 描 述	：品牌id
 */
data class BrandIdBean(val brandId:Int ){

}
