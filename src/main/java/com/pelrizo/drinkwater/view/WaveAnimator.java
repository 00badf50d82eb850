/*
 * Drives a WaveView's shift from 0 to 1 every two seconds at constant speed, repeating until stop
 * cancels it.
 */
package com.pelrizo.drinkwater.view;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 让 WaveView 的水面不停地流动：start 开始，stop 停止。
 */
public class WaveAnimator {

    private final ValueAnimator animator;

    public WaveAnimator(WaveView waveView) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // The view redraws on each value. One cycle moves the wave by exactly one wavelength, so
        // the restart from 1 to 0 shows no jump.
        animator.addUpdateListener(animation -> waveView.setWaveShift((float) animation.getAnimatedValue()));
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        animator.cancel();
    }
}
