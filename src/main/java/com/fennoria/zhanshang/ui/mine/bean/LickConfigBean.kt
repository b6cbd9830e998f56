/*
 * Holds five account and privacy notice texts; it is Serializable so it can be put into a Bundle
 * or Intent.
 */
package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

data class LickConfigBean(
    val jurisdiction: String, //分享的权益
    val logout: String, //注销账号须知
    val privacy: String, //隐私条款
    val sdk: String, //三方信息共享清单
    val sensitive: String //敏感权限调用说明
):Serializable
