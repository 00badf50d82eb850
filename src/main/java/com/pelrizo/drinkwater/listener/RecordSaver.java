/*
 * Single-method callback that receives one DrinkRecord to save.
 */
package com.pelrizo.drinkwater.listener;

import com.pelrizo.drinkwater.c.DrinkRecord;

public interface RecordSaver {
    void saveRecords(DrinkRecord drinkRecord);
}
