/*
 * Stand-in: DslTabLayout (com.angcyo.tablayout) is not served. The link between a DslTabLayout and
 * whatever pages it switches.
 */
package com.angcyo.tablayout

interface ViewPagerDelegate {

    /** The tab selection moved from [fromIndex] to [toIndex]; move the pages to match. */
    fun onSetCurrentItem(fromIndex: Int, toIndex: Int)

    /** The page shown now. */
    fun onGetCurrentItem(): Int
}
