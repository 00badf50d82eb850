/*
 * Single-method callback that receives one DrinkRecord to write out.
 */
package com.pelrizo.drinkwater.listener;

import com.pelrizo.drinkwater.c.DrinkRecord;

public interface RecordWriter {
    void writeRecords(DrinkRecord drinkRecord);
}
