package com.fennoria.zhanshang.event

/**
 * 企业信息获取成功，携带企业简介
 *
 */
class CompanyInfoSucEvent(val description: String)
