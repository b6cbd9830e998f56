/*
 * A list of BrandItem that can be used wherever an ArrayList is expected.
 */
package com.fennoria.zhanshang.ui.home.bean

import java.util.ArrayList

class BrandList : ArrayList<BrandItem>(){
    /**
     * Passes straight to ArrayList.removeAt, which throws for an index outside the list.
     */
    override fun removeAt(at:Int):BrandItem{
        return super.removeAt(at)
    }
}
