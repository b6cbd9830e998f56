package com.fennoria.zhanshang.event

/**
 * 启刊录取后刷新页面
 *
 */
class SetUpPlanEvent
