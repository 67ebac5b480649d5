package app.accuracy.ui;

/**
 * Start and finish hooks plus a step hook that receives a remaining count.
 */
public interface AccuracyCallback {

    void onStart();

    void onFinish();

    void onStep(int remaining);
}
