package com.fennoria.zhanshang.ui.login.bean

/*
* @Description:
绑定三方登陆参数
* */
class BindThirdPartyLoginBean
