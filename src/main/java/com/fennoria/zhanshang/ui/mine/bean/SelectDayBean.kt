/*
 * Entry for the contrarywind picker, which displays whatever getPickerViewText returns, here the
 * title.
 */
package com.fennoria.zhanshang.ui.mine.bean

import com.contrarywind.interfaces.IPickerViewData

class SelectDayBean : IPickerViewData {
    var title: String = ""
    var id: String = ""

    /**
     * Leaves both title and id as empty strings.
     */
    constructor()

    /**
     * id stays an empty string.
     */
    constructor(title: String) {
        this.title = title
    }

    constructor(title: String, id: String) {
        this.title = title
        this.id = id
    }

    override fun getPickerViewText(): String {
        return title
    }
}
