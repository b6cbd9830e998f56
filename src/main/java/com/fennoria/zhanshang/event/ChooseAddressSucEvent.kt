package com.fennoria.zhanshang.event

import com.fennoria.zhanshang.ui.mine.bean.AddressBean

/**
 * 选择地址返回
 *
 */
class ChooseAddressSucEvent(val bean: AddressBean)
