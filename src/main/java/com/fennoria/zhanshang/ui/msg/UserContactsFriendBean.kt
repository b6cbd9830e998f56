/*
 * Holds the list of contacts' friends as UserContactsFriendBeanList entries.
 */
package com.fennoria.zhanshang.ui.msg

data class UserContactsFriendBean(val list: List<UserContactsFriendBeanList>)
