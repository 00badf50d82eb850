/*
 * Callback asking for a reload; PlanFragment deletes its selected record, then reloads.
 */
package com.pelrizo.drinkwater.listener;

public interface RefreshListener {
    /**
     * 重新加载数据
     */
    public void reload();
}
