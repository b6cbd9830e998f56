package com.fennoria.zhanshang.ui.mine.bean

/**
 *
 * Describe：订单bean
 */
data class OrderBean(
    val amount: String,
    val expireTime: String,
    val payExpireTime: Long,
    val id: Int,
    val imageUrl: String,
    val orderNo: String,
    val subject: String,
    val payType: Int, //支付方式
    val status: Int,    //订单状态  0：待支付，1：完成，2：过期、3：支付失败
    val payStatus: Int, //0待支付，1已支付
    val statusName: String,//订单状态
    val payStatusName: String,//支付状态
    val type: Int,    //商品类型  1：会员，2展商通
    val period: Int,  //周期
)
