package com.fennoria.zhanshang.event

/**
 * 展示页面加载对话框
 *
 */
class RecommendLoadingEvent
