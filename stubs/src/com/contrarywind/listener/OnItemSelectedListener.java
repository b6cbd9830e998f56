/*
 * Stand-in: Android-PickerView / wheelview (com.contrarywind) is not served. Told the index a
 * WheelView settles on after the user scrolls it.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
