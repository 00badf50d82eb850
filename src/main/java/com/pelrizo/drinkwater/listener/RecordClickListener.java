/*
 * Callback that hands a tapped reminder record to a listener such as PlanFragment.
 */
package com.pelrizo.drinkwater.listener;

import com.pelrizo.drinkwater.c.TimeTipRecord;

public interface RecordClickListener {
    /**
     * 点击记录
     */
    public void onRecordClick(TimeTipRecord record);
}
