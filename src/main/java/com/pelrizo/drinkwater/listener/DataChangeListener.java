/*
 * Callback with no arguments that tells a listener its data changed.
 */
package com.pelrizo.drinkwater.listener;

public interface DataChangeListener {
    void onDataChanged();
}
