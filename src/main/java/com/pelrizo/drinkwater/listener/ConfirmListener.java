package com.pelrizo.drinkwater.listener;

/**
 * Callback for when a dialog is confirmed.
 */
public interface ConfirmListener {
    /**
     * Called by the dialog that holds this listener when the user confirms.
     */
    void onConfirm();
}
