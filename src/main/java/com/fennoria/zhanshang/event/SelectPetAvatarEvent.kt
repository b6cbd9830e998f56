package com.fennoria.zhanshang.event

/**
 * 选择头像
 *
 */
class SelectPetAvatarEvent(val avatar: String)
