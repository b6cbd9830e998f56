/*
 * Carries a user profile in Body, which can be written to and rebuilt from an Android Parcel.
 * writeToParcel and the Parcel constructor walk the fields in the same order, with the recommend
 * list stored as a count followed by each ListBean's own parcel data. Recommend is a separate
 * plain data holder without parcel support.
 */
package com.fennoria.zhanshang.ui.home.bean

import android.os.Parcel
import android.os.Parcelable
import com.fennoria.zhanshang.ui.video.bean.RecommendBean

data class UserInfoBean(val body: Body) {
    data class Body(
        val address: String,
        val concernsCount: Int,
        val fansCount: Int,
        val headImg: String,
        val hxUuid: String,
        val isLike: Int,
        val id: Int,
        val isConcern: Int,
        val isFirend: Int,
        val isFans: Int,
        val nickName: String,
        val hxUserName: String,
        val recommendList: List<RecommendBean.ListBean>,
        val signature: String
    ) : Parcelable {
        /**
         * Android looks up this CREATOR to rebuild Body objects; createFromParcel hands the parcel
         * to the secondary constructor.
         */
        companion object CREATOR : Parcelable.Creator<Body> {
            override fun createFromParcel(parcel: Parcel): Body {
                return Body(parcel)
            }

            override fun newArray(size: Int): Array<Body?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads must match writeToParcel's order exactly; a swapped pair shifts every later field.
         * Each readString()!! throws if a null string was stored.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            ArrayList<RecommendBean.ListBean>().apply {
                // This count is written by writeToParcel; for example, 2 means two ListBean
                // records come before the signature.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(RecommendBean.ListBean.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(address)
            parcel.writeInt(concernsCount)
            parcel.writeInt(fansCount)
            parcel.writeString(headImg)
            parcel.writeString(hxUuid)
            parcel.writeInt(isLike)
            parcel.writeInt(id)
            parcel.writeInt(isConcern)
            parcel.writeInt(isFirend)
            parcel.writeInt(isFans)
            parcel.writeString(nickName)
            parcel.writeString(hxUserName)
            // The count goes first so the reader knows how many items to read; an empty list
            // writes only 0.
            parcel.writeInt(recommendList.size)
            recommendList.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeString(signature)
        }

        override fun describeContents(): Int {
            // No file descriptors are flattened, so zero is returned.
            return 0
        }
    }

    data class Recommend(
        val cid: Int,
        val cimg: String,
        val cname: String,
        val content: String,
        val createTime: String,
        val firstImg: String,
        val id: Int,
        val imgs: List<String>,
        val imgsType: String,
        val isLike: Int,
        val likeCount: Int,
        val viewCount: Int
    )
}
