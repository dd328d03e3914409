package com.midalio.reverso.synonyms.utils;

/**
 * Callbacks from CustomCountdownTimer, delivered on the thread that owns its handler.
 */
public interface CustomCountDownListener {

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public void onTimerTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public void onTimerFinish();
}
