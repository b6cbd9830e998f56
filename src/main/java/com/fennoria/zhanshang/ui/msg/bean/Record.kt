/*
 * Serializable value type for an entry with contact details, image path, codes and reading volume.
 */
package com.fennoria.zhanshang.ui.msg.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Since item is an ArrayList, its elements stay mutable even though the property is val.
 */
data class Record(
    val contact: String,
    val contactPhone: String,
    val createId: Int,
    val describeDes: String,
    val id: Int,
    val item: ArrayList<Item>,
    val name: String,
    val pathImage: String,
    val h5code: String,
    val shareCode: String,
    val zaZhiId: Long,
    val zaZhiName: String,
    val readingVolume: Long,
) : Serializable
