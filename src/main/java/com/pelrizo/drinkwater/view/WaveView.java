/*
 * Fills the area below a sine curve across the full width, with the waterline at mid-height;
 * setWaveShift moves the curve sideways and asks for a redraw.
 */
package com.pelrizo.drinkwater.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 主页的水面：一条正弦波下面填满水，波的位移由 WaveAnimator 推动。
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    // 波的位移，0 到 1 为一个完整的波长
    private float waveShift = 0f;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#6629B6F6"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setWaveShift(float waveShift) {
        this.waveShift = waveShift;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A view not yet laid out has zero size, and skipping it also avoids dividing by a zero
        // width below.
        if (width == 0 || height == 0) {
            return;
        }
        // 水面在一半高度，波高为高度的 5%
        float level = height * 0.5f;
        float amplitude = height * 0.05f;
        // The path is reused across draws, so it is cleared first.
        path.reset();
        // Starting at the bottom-left corner and ending at the bottom-right lets close() finish
        // the fill along the bottom edge.
        path.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            // One full sine period spans the width. With waveShift 0.25, the angle at x = 0 is
            // π/2, so the left edge lies one amplitude below the middle, because screen y grows
            // downward.
            double angle = 2 * Math.PI * ((double) x / width + waveShift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
