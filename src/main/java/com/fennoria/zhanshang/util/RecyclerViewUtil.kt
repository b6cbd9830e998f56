/*
 * Extension function that sets a CommonAdapter on a RecyclerView.
 */
package com.fennoria.zhanshang.util

import androidx.recyclerview.widget.RecyclerView

import com.yang.base.adapter.rvadapter.CommonAdapter

fun RecyclerView.init(commonAdapter: CommonAdapter<*>) {
    adapter = commonAdapter
}
