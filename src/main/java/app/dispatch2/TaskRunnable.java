/*
 * Runs one UI action picked by the taskId given at construction, using target as the object that
 * action casts and changes. Some cases are one-shot: enabling nested scrolling, starting a
 * countdown, passing a ratio to a line view, and moving a wheel up. Others are repeating ticks:
 * the snake step reposts the panel's own runnable after each move, the long-press cases repost a
 * held runnable at 20 or 10 ms while the press lasts, and the countdown case reposts this instance
 * at the view's tick interval until it reaches its limit. Every repost goes through
 * View.postDelayed, so later ticks run on the UI thread's message queue. All game and view state
 * lives on the targets; run keeps none of its own between calls.
 */
package app.dispatch2;

import app.accuracy.ui.AccuracyLayoutRunnable;
import app.accuracy.ui.AccuracyCallback;

import app.game.level.SnakeLevelPresenter;

import multitasking.MaxTimeListener;

import app.snake.SnakeElement;
import app.snake.Direction;
import app.snake.GreenApple;
import app.snake.SnakeSegment;
import app.snake.SnakeGameModel;

import app.dexterity.MultiTaskingLevelFragment;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Iterator;

import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel23Progressbar;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel2Fab;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel3LineView;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView;
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView;
import net.selvovex.smarter.business.customviews.wheel.RWheelLayout;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel;

/**
 * Runs one of many unrelated actions, chosen by taskId. The target's runtime type must match the
 * chosen case or the cast throws ClassCastException. Ids 3, 7, 8, 17 to 21, 23 and 28 have their
 * own case; any other id does nothing. Cases 8, 18, 19 and 23 repost this same instance, so its
 * taskId and target stay fixed across frames.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the case in run and never changes, so a reposted instance repeats the same action on
     * every tick.
     */
    public final int taskId;
    /**
     * The object the chosen case casts and acts on; nothing checks its type before the cast.
     */
    public final Object target;

    /**
     * The argument order is target first and id second, the reverse of the field order.
     */
    public TaskRunnable(Object task, int marker) {
        this.taskId = marker;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 3:
                ((View) this.target).setNestedScrollingEnabled(true);
                return;
            case 7: {
                MultiTaskingLevelFragment gamePanel = (MultiTaskingLevelFragment) this.target;
                RMultiTaskingCountdownView countdownView = gamePanel.countdownView;
                // The countdown view may not exist yet; when it is null the start is skipped and
                // is not retried.
                if (countdownView != null) {
                    countdownView.start();
                }
                return;
            }
            case 8: {
                SnakePanel snakePanel = (SnakePanel) this.target;
                // A pending restart stops the loop: returning here skips both the redraw and the
                // repost at the end, so no more ticks run until something posts the runnable
                // again.
                if (snakePanel.restartRequested) {
                    return;
                }
                SnakeGameModel model = snakePanel.game;
                // With no model the step is skipped, but the panel still redraws and reposts with
                // a fallback delay of 100 ms.
                if (model != null && !snakePanel.restartRequested) {
                    // A boost lasts one tick: the next tick lowers speed by speedStep, clamped to
                    // slowSpeed, and clears the flag. Speed sets the repost delay below, so lower
                    // speed means a shorter delay.
                    if (model.boosting) {
                        model.speed -= model.speedStep;
                        if (model.speed < model.slowSpeed) {
                            model.speed = model.slowSpeed;
                        }
                        model.boosting = false;
                    }
                    // At most one queued turn is applied per tick. Rejected turns are still polled
                    // and dropped, so LEFT while moving RIGHT is thrown away and the next queued
                    // entry is tried.
                    boolean didChangeDirection = false;
                    while (!snakePanel.directionQueue.isEmpty() && !didChangeDirection) {
                        Direction queuedDirection = (Direction) snakePanel.directionQueue.poll();
                        String directionName;
                        // The name is used only in the log line; codes outside 0 to 3 get an empty
                        // name.
                        switch (queuedDirection.code) {
                            case 0:
                                directionName = "RIGHT";
                                break;
                            case 1:
                                directionName = "DOWN";
                                break;
                            case 2:
                                directionName = "LEFT";
                                break;
                            case 3:
                                directionName = "UP";
                                break;
                            default:
                                directionName = "";
                                break;
                        }
                        // This switch reads ordinal while the heading test reads code, so the two
                        // numberings must agree: 0 right, 1 down, 2 left, 3 up, as the name switch
                        // above maps code.
                        switch (queuedDirection.ordinal()) {
                            case 1:
                            case 3: {
                                // A vertical turn is only allowed while moving horizontally.
                                SnakeGameModel model2 = snakePanel.game;
                                int currentDirectionValue = model2.direction.code;
                                if (currentDirectionValue == 0 || currentDirectionValue == 2) {
                                    model2.direction = queuedDirection;
                                    Log.d("SnakePanel", "Consumed direction " + directionName + " from queue");
                                    didChangeDirection = true;
                                }
                                break;
                            }
                            case 0:
                            case 2: {
                                // A horizontal turn is only allowed while moving vertically.
                                SnakeGameModel model3 = snakePanel.game;
                                int currentDirectionValue2 = model3.direction.code;
                                boolean movingHorizontally = currentDirectionValue2 == 0 || currentDirectionValue2 == 2;
                                if (!movingHorizontally) {
                                    model3.direction = queuedDirection;
                                    Log.d("SnakePanel", "Consumed direction " + directionName + " from queue");
                                    didChangeDirection = true;
                                }
                                break;
                            }
                        }
                    }
                    try {
                        // The wall check runs before the move. Heading right ends the game once
                        // head x reaches fieldSize.x - 2, so on a field 20 wide the last cell
                        // reached is 18; heading left or up ends it at 1. Cells 0 and size - 1
                        // therefore act as the border.
                        Point snakeHeadCoordinate = ((SnakeSegment) snakePanel.game.body.peekFirst()).position;
                        switch (snakePanel.game.direction.ordinal()) {
                            case 0:
                                if (snakeHeadCoordinate.x >= snakePanel.fieldSize.x - 2) {
                                    snakePanel.game.gameOver = false;
                                    snakePanel.endGame();
                                }
                                break;
                            case 1:
                                if (snakeHeadCoordinate.y >= snakePanel.fieldSize.y - 2) {
                                    snakePanel.game.gameOver = false;
                                    snakePanel.endGame();
                                }
                                break;
                            case 2:
                                if (snakeHeadCoordinate.x <= 1) {
                                    snakePanel.game.gameOver = false;
                                    snakePanel.endGame();
                                }
                                break;
                            case 3:
                                if (snakeHeadCoordinate.y <= 1) {
                                    snakePanel.game.gameOver = false;
                                    snakePanel.endGame();
                                }
                                break;
                        }
                        SnakeGameModel model4 = snakePanel.game;
                        // The move below runs only while tickDelay is nonzero; if it is zero and a
                        // shield is held, the shield is spent to set it back to 100 so movement
                        // goes on.
                        if (model4.tickDelay == 0 && model4.hasShield) {
                            model4.hasShield = false;
                            model4.tickDelay = 100;
                        }
                    } catch (Throwable e) {
                    }
                    SnakeGameModel model5 = snakePanel.game;
                    if (model5.tickDelay != 0) {
                        // A move adds a new head one cell along the heading and removes the tail,
                        // so length stays the same. The removed tail is kept in bonus so that
                        // eating can regrow it.
                        Point snakeHeadCoordinate2 = ((SnakeSegment) model5.body.peekFirst()).position;
                        switch (model5.direction.ordinal()) {
                            case 0:
                                model5.body.addFirst(new SnakeSegment(snakeHeadCoordinate2.x + 1, snakeHeadCoordinate2.y, model5.startLength));
                                break;
                            case 1:
                                model5.body.addFirst(new SnakeSegment(snakeHeadCoordinate2.x, snakeHeadCoordinate2.y + 1, model5.startLength));
                                break;
                            case 2:
                                model5.body.addFirst(new SnakeSegment(snakeHeadCoordinate2.x - 1, snakeHeadCoordinate2.y, model5.startLength));
                                break;
                            case 3:
                                model5.body.addFirst(new SnakeSegment(snakeHeadCoordinate2.x, snakeHeadCoordinate2.y - 1, model5.startLength));
                                break;
                        }
                        model5.bonus = (SnakeSegment) model5.body.removeLast();
                        // Each segment other than the head, skipped by identity, is compared with
                        // the new head's position. The loop does not stop at a hit, so with a
                        // shield one overlap spends it and a second overlap in the same tick still
                        // ends the game.
                        Iterator it2 = model5.body.iterator();
                        while (it2.hasNext()) {
                            SnakeElement si = (SnakeSegment) it2.next();
                            boolean isIntersecting = false;
                            if (si != model5.body.peekFirst() && si.position.equals(((SnakeSegment) model5.body.peekFirst()).position)) {
                                isIntersecting = true;
                            }
                            if (isIntersecting) {
                                if (model5.hasShield) {
                                    model5.hasShield = false;
                                    Log.i("SnakePanel", "Shield lost");
                                } else {
                                    model5.gameOver = true;
                                    // Ending goes through the panel when one is linked; without
                                    // one the snake is halted by zeroing tickDelay and the
                                    // presenter is told of the crash.
                                    SnakePanel mSnakePanel = model5.panel;
                                    if (mSnakePanel != null) {
                                        mSnakePanel.endGame();
                                    } else {
                                        model5.tickDelay = 0;
                                        SnakeLevelPresenter snakeLevelActivity = model5.soundPlayer;
                                        if (snakeLevelActivity != null) {
                                            snakeLevelActivity.onSnakeCrashed();
                                        }
                                    }
                                }
                            }
                        }
                        SnakeGameModel model6 = snakePanel.game;
                        Point mapCoordinatesOfSnake = ((SnakeSegment) model6.body.peekFirst()).position;
                        SnakeElement mCurrentObstacle = snakePanel.food;
                        // Eating is checked after the move, by comparing the new head with the
                        // food's position.
                        boolean touchesObject = mapCoordinatesOfSnake.equals(mCurrentObstacle.position);
                        if (touchesObject) {
                            SnakeLevelPresenter snakeActivity2 = model6.soundPlayer;
                            if (snakeActivity2 != null) {
                                snakeActivity2.onFoodEaten();
                            }
                        }
                        if (touchesObject) {
                            SnakeGameModel model7 = snakePanel.game;
                            // Grow by re-adding a copy of the tail removed on this step.
                            SnakeElement lastTail = model7.bonus;
                            SnakeSegment tailCopy = new SnakeSegment(lastTail.kind);
                            tailCopy.position = new Point(lastTail.position);
                            model7.body.addLast(tailCopy);
                            SnakeGameModel model8 = snakePanel.game;
                            // Eating sets boosting, which the next tick turns into a speed drop,
                            // and adds the food's lifetime to the score; for example, score 40
                            // with lifetime 15 becomes 55.
                            model8.boosting = true;
                            int reward = snakePanel.food.lifetime;
                            Log.v("Snake", "Current score: " + model8.score + " + " + reward);
                            model8.score += reward;
                            // A new apple replaces the eaten one, built from the field size, the
                            // model and the half cell size.
                            snakePanel.food = new GreenApple(snakePanel.fieldSize, snakePanel.game, snakePanel.halfCellSize);
                        }
                    }
                }
                // Redraw and reschedule run on every tick that passed the restart check, including
                // a tick where endGame was called.
                snakePanel.invalidate();
                // The tick delay follows speed: the starting 6 gives 100 ms, the floor of 2 about 33 ms.
                snakePanel.postDelayed(snakePanel.taskRunnable, model != null ? (long) (model.speed * 100 / SnakeGameModel.INITIAL_SPEED) : 100L);
                return;
            }
            // Cases 17, 20 and 21 pass a stored ratio to a line view's setFactor; they differ only
            // in the view class that the view field must hold.
            case 17: {
                AccuracyLayoutRunnable t = (AccuracyLayoutRunnable) this.target;
                Object object = t.view;
                float f = t.ratio;
                ((AccuracyLevel10LineView) object).setFactor(f);
                return;
            }
            case 18: {
                AccuracyLevel23Progressbar progressbar = (AccuracyLevel23Progressbar) this.target;
                // Releasing or detaching ends the chain, because returning here posts nothing
                // more.
                if (!progressbar.pressed || !progressbar.isAttachedToWindow()) {
                    return;
                }
                // Each tick adds 1 and reposts after 20 ms, so filling the bar from 0 to 200 takes
                // about 4 seconds of holding.
                progressbar.setProgress(progressbar.getProgress() + 1);
                if (progressbar.getProgress() >= 200) {
                    // Clearing pressed and started before onFinish stops the tick chain and leaves
                    // the bar idle when the listener runs.
                    progressbar.pressed = false;
                    progressbar.started = false;
                    AccuracyCallback progressListener = progressbar.callback;
                    if (progressListener != null) {
                        progressListener.onFinish();
                    }
                } else if (progressbar.pressed && progressbar.isAttachedToWindow()) {
                    progressbar.postDelayed(progressbar.longPressRunnable, 20L);
                }
                return;
            }
            case 19: {
                AccuracyLevel2Fab accuracyLevel2Fab = (AccuracyLevel2Fab) this.target;
                // While the button is held, enabled and attached, each tick fires a click and
                // repeats after 10 ms, about 100 clicks a second. The state is checked again after
                // the click because the click handler may release, disable or detach the button.
                if (accuracyLevel2Fab.pressed && accuracyLevel2Fab.isAttachedToWindow() && accuracyLevel2Fab.isEnabled()) {
                    accuracyLevel2Fab.callOnClick();
                    if (accuracyLevel2Fab.pressed && accuracyLevel2Fab.isAttachedToWindow() && accuracyLevel2Fab.isEnabled()) {
                        accuracyLevel2Fab.postDelayed(accuracyLevel2Fab.longPressRunnable, 10L);
                    }
                }
                return;
            }
            case 20: {
                AccuracyLayoutRunnable t = (AccuracyLayoutRunnable) this.target;
                AccuracyLevel3LineView accuracyLevel3LineView = (AccuracyLevel3LineView) t.view;
                float f2 = t.ratio;
                accuracyLevel3LineView.setFactor(f2);
                return;
            }
            case 21: {
                AccuracyLayoutRunnable t = (AccuracyLayoutRunnable) this.target;
                AccuracyLevel8LineView accuracyLevel8LineView = (AccuracyLevel8LineView) t.view;
                float f3 = t.ratio;
                accuracyLevel8LineView.setFactor(f3);
                return;
            }
            case 23: {
                RMultiTaskingCountdownView countdownView = (RMultiTaskingCountdownView) this.target;
                if (!countdownView.isStopped()) {
                    if (countdownView.isAscending()) {
                        // Counting up, current is the time since start plus the accumulated
                        // elapsedMillis; a start 1000 ms ago with 500 accumulated gives 1500.
                        // Reaching pausedMillis stops the view, pins current to that value,
                        // notifies the listener and redraws without reposting.
                        countdownView.setCurrentMillis(System.currentTimeMillis() - countdownView.getStartTime() + countdownView.getElapsedMillis());
                        if (countdownView.getCurrentMillis() >= countdownView.getPausedMillis()) {
                            countdownView.stop();
                            countdownView.setCurrentMillis(countdownView.getPausedMillis());
                            MaxTimeListener countDownListener = countdownView.getMaxTimeListener();
                            if (countDownListener != null) {
                                countDownListener.onMaxTimeElapsed(countdownView);
                            }
                            countdownView.refresh();
                            return;
                        }
                    } else {
                        long initialMillis = countdownView.getElapsedMillis();
                        // Counting down, current is elapsedMillis minus the time since start;
                        // 30000 minus 1000 gives 29000, and the view stops once this falls to
                        // pausedMillis.
                        countdownView.setCurrentMillis(initialMillis - (System.currentTimeMillis() - countdownView.getStartTime()));
                        if (countdownView.getCurrentMillis() <= countdownView.getPausedMillis()) {
                            countdownView.stop();
                            countdownView.setCurrentMillis(countdownView.getPausedMillis());
                            MaxTimeListener countDownListener = countdownView.getMaxTimeListener();
                            if (countDownListener != null) {
                                countDownListener.onMaxTimeElapsed(countdownView);
                            }
                            countdownView.refresh();
                            return;
                        }
                    }
                    // While still running, redraw and repost this instance after the view's tick
                    // interval; a stopped view posts nothing, which ends the loop.
                    countdownView.refresh();
                    countdownView.postDelayed(this, countdownView.getTickInterval());
                }
                return;
            }
            case 28: {
                RWheelLayout wheel = (RWheelLayout) this.target;
                // After the wheel updates, a negative top margin shifts it up by 40% of its
                // measured height, so a height of 500 gives a topMargin of -200. The params must
                // be RelativeLayout.LayoutParams or the cast throws.
                wheel.updateWheel();
                if (wheel.getLayoutParams() != null) {
                    RelativeLayout.LayoutParams wheelParams = (RelativeLayout.LayoutParams) wheel.getLayoutParams();
                    wheelParams.topMargin = (int) (-wheel.getMeasuredHeight() * 0.4);
                    wheel.setLayoutParams(wheelParams);
                }
                return;
            }
        }
    }
}
