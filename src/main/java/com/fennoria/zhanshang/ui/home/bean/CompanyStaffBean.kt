/*
 * Holds only the records list of staff entries, with none of CompanyBean's paging counters.
 */
package com.fennoria.zhanshang.ui.home.bean

data class CompanyStaffBean(
    val records: List<CompanyStaffRecordBean>
)
