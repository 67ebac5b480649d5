/*
 * Listener for a progress run's start, per-step remaining count and finish.
 */
package app.accuracy.ui;

public interface AccuracyCallback {

    void onProgressStart();

    void onFinish();

    void onStep(int remaining);
}
