package com.fennoria.zhanshang.event

import com.fennoria.zhanshang.ui.home.bean.BrandItem

/**
 * 品牌选择完成，key 为品牌 id
 *
 */
class EditBrandSucEvent(val selectMap: HashMap<Int, BrandItem>)
