/*
 * Stand-in: Android-PickerView / wheelview (com.contrarywind) is not served. An item that gives
 * the wheel its own display text.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
