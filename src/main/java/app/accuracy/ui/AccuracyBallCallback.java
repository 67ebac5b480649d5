/*
 * Receives a ball view's accuracy percentage and its reset requests.
 */
package app.accuracy.ui;

public interface AccuracyBallCallback {
    void setAccuracy(float accuracy);

    void reset();
}
