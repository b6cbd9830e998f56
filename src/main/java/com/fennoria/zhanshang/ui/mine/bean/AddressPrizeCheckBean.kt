/*
 * A prize entry with its id, name, count and picture address.
 */
package com.fennoria.zhanshang.ui.mine.bean

class AddressPrizeCheckBean(val id: Int, val name: String, val num: Int, val pictureUrl: String) {
}
