package com.fennoria.zhanshang.event

/**
 * 定位成功
 *
 */
class LocationEvent(// 经度
    var lon: String, // 纬度
    var lat: String, val city: String
)
