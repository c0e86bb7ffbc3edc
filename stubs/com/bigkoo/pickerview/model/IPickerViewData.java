/*
 * Stand-in for com.bigkoo.pickerview (Android-PickerView), written from the app's callers:
 * an item whose text the options picker shows.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
