/*
 * Holds one page of recommended feed items plus the listCount total. Each ListBean is Parcelable
 * by hand, so it can go into a Bundle or Intent. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order and with matching types, or values land in the wrong fields.
 */
package com.fennoria.zhanshang.ui.video.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 视频-推荐列表数据
 *
 */
data class RecommendBean(
    val list: List<ListBean>,
    val listCount: Int
) {
    class ListBean(
        val cid: Int,
        val cimg: String?,
        val cname: String,
        val content: String?,
        val createTime: String,
        var isConcern: String,/*是否关注 1：取消关注  2：关注*/
        val firstImg: String,
        val id: Int,
        var imgs: List<String>,
        val imgsType: String,/* 1视频 2动态  ----------3 视频(纯视频) */
        var isLike: Int,/* 是否点赞 */
        var commentCount: String,
        var likeCount: String,
        val viewCount: String
    ): Parcelable {

        /**
         * The parcel carries no field names, so adding or moving a field here needs the same
         * change at the same position in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(cid)
            parcel.writeString(cimg)
            parcel.writeString(cname)
            parcel.writeString(content)
            parcel.writeString(createTime)
            parcel.writeString(isConcern)
            parcel.writeString(firstImg)
            parcel.writeInt(id)
            parcel.writeStringList(imgs)
            parcel.writeString(imgsType)
            parcel.writeInt(isLike)
            parcel.writeString(commentCount)
            parcel.writeString(likeCount)
            parcel.writeString(viewCount)
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ListBean> {
            override fun createFromParcel(parcel: Parcel): ListBean {
                // Only cimg and content may come back null. Every other string and the imgs list
                // pass through !!, matching their non-null types, so a null read for any of them
                // throws here.
                return ListBean(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
