/*
 * Wraps a list of addresses under records and is serializable like its items.
 */
package com.fennoria.zhanshang.ui.mine.bean

import java.io.Serializable

data class AddressDateBean (
    val records: List<AddressBean>
): Serializable
