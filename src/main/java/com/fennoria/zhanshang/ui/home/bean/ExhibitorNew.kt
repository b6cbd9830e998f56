/*
 * Holds one exhibitor's profile: customer record, relation flags, real-scene images, brands,
 * qualification records and share links; isBlack is the only property reassignable after
 * construction.
 */
package com.fennoria.zhanshang.ui.home.bean

/**
 * Generated equals, hashCode and copy use every property; the ArrayList properties stay mutable,
 * so equality follows their current contents.
 */
data class ExhibitorNew(
    val customer: Customer,         //客户信息
    val exhibitor: Boolean,          //是否展商
    val isFriend: Boolean,           //是否关注
    val isStore: Boolean,            //是否收藏
    val isExhibitor: Boolean,        //当前展商是否认证为展商
    val callbackPicture: ArrayList<String>,       //实景图
    val addressName: String,
    val address: String,
    val compressPath: String,
    val description: String,
    val hxUuid: String,              //环信id
    val mainBusiness: String,
    val name: String,
    val phone: String,
    val picUrl: String,             //主页图
    val picUrlSource: String,       //源图
    val customerId: Int,            //客户id
    val id: Int,
    val shareNum: Int,              //分享次数
    val brandList: ArrayList<BrandItem>,       //品牌列表
    val genre: ArrayList<Record>,               //展商资质
    val shareLinks: String,
    val h5ShareLinks: String,
    var isBlack: Boolean  //是否黑名单

)
