/*
 * New instances hold 0 for id and num and empty strings for name and URL.
 */
package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

/**
 * 兑换的奖品：id、名称、数量、图片，经 Bundle 传给兑换页
 */
class AddressPrizeItemBean : Serializable {
    var id: Int = 0
    var name: String = ""
    var num: Int = 0
    var pictureUrl: String = ""
}
