/*
 * Stand-in: Android-PickerView / wheelview (com.contrarywind) is not served. The items a
 * WheelView shows.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
