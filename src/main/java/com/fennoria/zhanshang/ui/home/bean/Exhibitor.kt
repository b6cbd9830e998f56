package com.fennoria.zhanshang.ui.home.bean

//展商列表
data class Exhibitor(val customer:Customer,val exhibitor:ExhibitorX,val isFriend:Boolean,val isExhibitor:Boolean,  val callbackPicture: ArrayList<String>,
                     val addressName:String,
                     val compressPath:String,val description: String, val hxUuid:String,
                     val mainBusiness:String,
                     val name:String,
                     val phone:String,
                     val picUrl:String,
                     val picUrlSource:String,
                     val customerId:Int,
                     val brandList: ArrayList<BrandItem>,
                     val genre:ArrayList<Record>,
                     val shareLinks:String,
                     val h5ShareLinks:String,var isBlack:Boolean)
