/*
 * Task run against a ball view: kind 0 grows the ball only while it is touched, and any other kind
 * reports the ball's radius as a percentage of the view width, capped at 100, to the view's
 * callback.
 */
package app.accuracy.ui;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8BallView;

public final class AccuracyBallRunnable implements Runnable {

    public final int kind;
    public final AccuracyLevel8BallView view;

    public AccuracyBallRunnable(AccuracyLevel8BallView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                AccuracyLevel8BallView ball = view;
                if (ball.touched) {
                    ball.grow();
                }
                break;

            default:
                ball = view;
                // A radius of 30 in a 120-pixel-wide view gives 25.
                float accuracy = ball.radius * 100f / ball.getWidth();
                if (accuracy > 100) {
                    accuracy = 100;
                }
                ball.callback.setAccuracy(accuracy);
        }
    }
}
