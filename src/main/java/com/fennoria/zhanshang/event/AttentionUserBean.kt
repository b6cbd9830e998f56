package com.fennoria.zhanshang.event

/**
 * 关注用户收藏数变化bean
 *
 */
class AttentionUserBean
