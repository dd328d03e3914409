package com.midalio.reverso.synonyms.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Class to manage counter timers for our own purposes
 */
public abstract class CustomCountdownTimer implements CustomCountDownListener {

    /**
     * Handler used to count the time while our timeout occurs.
     */
    private Handler handler;

    /**
     * The control to stop the timer.
     */
    private boolean running;

    /**
     * The control to pause the timer.
     */
    private boolean paused;

    /**
     * The interval in millis that the user receives callbacks.
     */
    private long interval;

    /**
     * The total time in millis of the countdown.
     */
    private long time;

    /**
     * The time elapsed since the timer was started in millis.
     */
    private long elapsed;

    /**
     * A time of zero still gives one tick with 0 remaining before the timer finishes.
     */
    public CustomCountdownTimer() {
        initialize(0, 1000);
    }

    public CustomCountdownTimer(long time) {
        initialize(time, 1000);
    }

    public CustomCountdownTimer(long time, long interval) {
        initialize(time, interval);
    }

    /**
     * Initializes the timer's time and interval along with the handler used for the countdown.
     * @param time The total time in millis of the countdown.
     * @param interval The interval in millis that the user receives callbacks.
     */
    private void initialize(long time, long interval) {
        setTime(time);
        setInterval(interval);
        createHandler();
    }

    /**
     * Creates the handler that drives the countdown, calling onTimerTick() on every
     * interval until the time is up.
     */
    @SuppressLint("HandlerLeak")
    private void createHandler() {

        // Uses the creating thread's Looper, so the timer must be built on a thread that has one,
        // usually the main thread.
        this.handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // While paused, messages are dropped without being re-posted, so resumeTimer must
                // post a new one.
                if (msg.what == 1 && !isPausedTimer(CustomCountdownTimer.this)) {

                    // Ticks run while elapsed ≤ time. With time 3000 and interval 1000, the
                    // remaining values are 3000, 2000, 1000 and 0, then it finishes.
                    if (getElapsed(CustomCountdownTimer.this) <= getTime(CustomCountdownTimer.this)) {

                        // send the onTimerTick() callback with the remaining time left.
                        onTimerTick(getTime(CustomCountdownTimer.this) -
                                getElapsed(CustomCountdownTimer.this));

                        // increment the elapsed time with the interval since
                        // this means a interval has passed.
                        setElapsed(CustomCountdownTimer.this, getElapsed(CustomCountdownTimer.this) +
                                getInterval(CustomCountdownTimer.this));

                        // resend a delayed message to ourselves to increment the time again.
                        sendMessageDelayed(getHandler(CustomCountdownTimer.this).obtainMessage(1),
                                getInterval(CustomCountdownTimer.this));

                    } else {
                        // Sets running to false and fires onTimerFinish.
                        stopTimer();
                    }
                }
            }
        };
    }

    /* Start of the internal getters and setters used by the handler. */

    private static Handler getHandler(CustomCountdownTimer timer) {
        return timer.handler;
    }

    private static long getInterval(CustomCountdownTimer timer) {
        return timer.interval;
    }

    private static long getTime(CustomCountdownTimer timer) {
        return timer.time;
    }

    private static long getElapsed(CustomCountdownTimer timer) {
        return timer.elapsed;
    }

    private static void setElapsed(CustomCountdownTimer timer, long elapsed) {
        timer.elapsed = elapsed;
    }

    private static boolean isPausedTimer(CustomCountdownTimer timer) {
        return timer.paused;
    }

    /* End of the internal getters and setters for the handler. */

    /**
     * Sets the PAUSED boolean flag. Timer is paused when PAUSED is TRUE
     * @param paused whether to pause the timer or not.
     */
    private synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Retrieves the PAUSED boolean flag.
     * @return TRUE or FALSE depending on the PAUSED flag.
     */
    public synchronized boolean isPaused() {
        return this.paused;
    }

    /**
     * Retrieves the RUNNING boolean flag.
     * @return TRUE or FALSE depending on the RUNNING flag.
     */
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Pauses the timer.
     */
    public synchronized void pauseTimer() {
        // The pending message is removed so that resuming starts a single new chain.
        setPaused(true);
        getHandler(this).removeMessages(1);
    }

    /**
     * Resumes the timer.
     */
    public synchronized void resumeTimer() {
        // Calling this while not paused posts an extra message, leaving two chains of ticks that
        // speed up the countdown.
        setPaused(false);
        if (this.elapsed > this.time) {
            return;
        }
        getHandler(this).sendMessage(getHandler(this).obtainMessage(1));
    }

    /**
     * Sets the interval for the countdown. The interval cannot be set when the timer has
     * been started already.
     * @param interval The interval to count down in millis.
     */
    public void setInterval(long interval) {
        // Changes are ignored while the timer is running.
        if (this.running) {
            return;
        }

        // check to see if the interval hasn't yet been set and that
        // negative numbers weren't passed in. If the interval hasn't been set
        // and a negative one was passed, its absolute value is used.
        if (this.interval <= 0 && interval < 0) {
            interval *= -1;
        }

        this.interval = interval;
    }

    /**
     * Sets the total time for the countdown. The time cannot be set when the timer has
     * been started already.
     * @param time The time to count down in millis.
     */
    public void setTime(long time) {
        if (this.running) {
            return;
        }

        // check to see if the time hasn't yet been set and that
        // negative numbers weren't passed in. If the time hasn't been set
        // and a negative one was passed, its absolute value is used.
        if (this.time <= 0 && time < 0) {
            time *= -1;
        }

        this.time = time;
    }

    /**
     * Starts the countdown timer. Upon starting the onTimerTick() is called for every
     * interval counted down to 0.
     */
    public void startTimer() {

        // don't start the timer if it's already running.
        if (this.running) {
            return;
        }

        // change the control booleans.
        this.running = true;
        this.paused = false;

        // reset the elapsed time.
        this.elapsed = 0;
        // The first tick is sent right away with the full time remaining.
        getHandler(this).sendMessage(getHandler(this).obtainMessage(1));
    }

    /**
     * Stops the timer prematurely.
     */
    public void stopTimer() {
        // Always fires onTimerFinish, even if the timer was never started.
        this.running = false;
        this.handler.removeMessages(1);
        onTimerFinish();
    }
}
