package com.pelrizo.drinkwater.listener;

/**
 * Something that can be cancelled.
 */
public interface Cancellable {
    void cancel();
}
