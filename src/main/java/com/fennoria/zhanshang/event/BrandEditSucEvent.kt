package com.fennoria.zhanshang.event

/**
 * 品牌编辑成功
 *
 */
class BrandEditSucEvent
