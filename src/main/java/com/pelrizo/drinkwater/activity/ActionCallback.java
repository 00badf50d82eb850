/*
 * Callback pair: one handler for confirm, one for dismiss.
 */
package com.pelrizo.drinkwater.activity;

public interface ActionCallback {
    void onConfirm();

    void onDismiss();
}
