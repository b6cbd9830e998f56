package com.fennoria.zhanshang.event

/**
 * 成长记录数量修改
 *
 */
class PetsShareUpdateEvent
