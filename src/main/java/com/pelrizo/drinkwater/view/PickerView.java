/*
 * Draws up to five entries of a string list around the selected index and turns a vertical drag
 * into index steps of one item height each. Dragging only changes the highlighted index and
 * redraws. The listener hears the result once, when the finger lifts. setData resets the selection
 * to the first entry.
 */
package com.pelrizo.drinkwater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的选择器：中间是选中的一项，上下是相邻的项；每拖动一项的高度换一项，抬起手指时回调 onSelect。
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private List<String> data = new ArrayList<>();
    private int selected = 0;
    private OnSelectListener listener;
    /**
     * One item is 40 density-independent pixels tall; the same height sets both the drag steps and
     * the spacing of drawn rows.
     */
    private final float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    /**
     * This is the selection at the moment the finger went down; moves are measured from here, not
     * added up step by step.
     */
    private int downSelected;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * density);
    }

    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true on DOWN is needed to receive the later MOVE and UP events.
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指向上拖，下面的项移到中间
                int steps = (int) ((downY - event.getY()) / itemHeight);
                // The cast truncates toward zero, so a drag must cover a full item before it
                // counts. With density 1, a 100-pixel upward drag gives 2 steps and a 30-pixel
                // drag gives none. The result is clamped to the list bounds, and an empty list
                // ends at 0.
                selected = Math.max(0, Math.min(data.size() - 1, downSelected + steps));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // An empty list sends nothing; otherwise the current entry is reported even if the
                // drag moved nothing.
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // Shifting by half of descent plus ascent centres the glyphs vertically instead of putting
        // the baseline at the middle.
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        // Only entries within two places of the selection are drawn, each offset by its distance
        // times the item height; the selected one is blue and the rest are gray.
        for (int i = Math.max(0, selected - 2); i <= Math.min(data.size() - 1, selected + 2); i++) {
            paint.setColor(i == selected ? Color.parseColor("#1E88E5") : Color.GRAY);
            canvas.drawText(data.get(i), centerX, centerY + (i - selected) * itemHeight, paint);
        }
    }
}
