package com.fennoria.zhanshang.event

/**
 * 成员排序修改
 *
 */
class MemberSortUpdateEvent
