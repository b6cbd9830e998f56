package com.fennoria.zhanshang.ui.login.bean

/**
 * @Description:短信验证码参数
 */
class CodeBean
