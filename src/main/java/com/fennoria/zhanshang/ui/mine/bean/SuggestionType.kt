/*
 * Mutable ArrayList of SuggestionTypeItem whose six overrides only call ArrayList, so it behaves
 * as a plain ArrayList.
 */
package com.fennoria.zhanshang.ui.mine.bean

class SuggestionType : ArrayList<SuggestionTypeItem>(){
    override fun contains(element: SuggestionTypeItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: SuggestionTypeItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: SuggestionTypeItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal element and returns false when none matches.
     */
    override fun remove(element: SuggestionTypeItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): SuggestionTypeItem {
        return super.removeAt(index)
    }
}
