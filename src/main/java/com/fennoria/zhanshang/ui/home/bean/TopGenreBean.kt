package com.fennoria.zhanshang.ui.home.bean

/**
 * Every override just delegates to ArrayList, so lookups and removal rely on Record equality,
 * which includes isSelect and downShow.
 */
class TopGenreBean :ArrayList<Record>() {
    override val size: Int
        get() = super.size
    override fun contains(record: Record): Boolean {
        return super.contains(record)
    }

    override fun indexOf(record: Record): Int {
        return super.indexOf(record)
    }

    override fun lastIndexOf(record: Record): Int {
        return super.lastIndexOf(record)
    }

    override fun remove(record: Record): Boolean {
        return super.remove(record)
    }

    override fun removeAt(index: Int): Record {
        return super.removeAt(index)
    }
}
