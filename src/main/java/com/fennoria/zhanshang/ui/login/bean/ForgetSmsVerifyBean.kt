/*
 * Declares a class that holds no data and defines no behaviour.
 */
package com.fennoria.zhanshang.ui.login.bean

class ForgetSmsVerifyBean
