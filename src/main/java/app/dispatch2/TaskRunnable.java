package app.dispatch2;

import accuracy.FactorUpdate;
import accuracy.ProgressListener;

import animation2.CardLevelView;
import animation2.DisplayManager;
import app.palette.GridFragment;
import animation2.SwipeDismissTouchListener;
import animation2.TaggedAnimatorListener;
import animation2.WindowDragTouchListener;

import app.callbacks2.TaskContinuation;
import app.dispatch.Bits;
import app.dispatch.DismissListener;
import app.game.level.SnakeLevelPresenter;
import app.success.EndAction;
import app.ui.grid.FastScrollBar;
import app.ui.grid.TouchHelper;

import autoscroll.ClampedScroller;
import autoscroll.ListAutoScroller;

import billing.AdErrorFactory;
import billing.AdErrors;
import billing.ClickHandler;
import billing.PlayError;

import cache.ResourceReference;

import collection.SafeMap;
import collection.SafeMapIterator;

import config.Deadline;
import config.DeadlineChecker;

import constraints.ConstraintsTracker;

import countdown.CountdownListener;

import display.FiamDisplay;
import display.ModalFiamDisplay;

import drag.DragHelper;

import drawable.CheckableDrawable;

import futures.ListenableFuture;

import installations.TaskSource;

import menu.MenuModel;

import query.RawQuery;

import room.ObserverWrapper;
import room.TableTracker;

import runtime.WorkRuntime;

import rx.EmitterTask;

import snake.Cell;
import app.snake.Direction;
import snake.Food;
import snake.Segment;
import snake.SnakeModel;

import sqlite.WritableDatabase;

import tasks.ActiveReferences;
import tasks.PairTaskRunnable;

import toolbar.ToolbarWrapper;

import app.dexterity.MultiTaskingLevelFragment;

import workspec.WorkSpec;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.F_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.o_2;
import androidx.work.p_2;
import androidx.work.s_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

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
 * chosen case or the cast throws ClassCastException. Ids 0 to 28 have their own case; any other id
 * treats the target as a DragHelper. Cases 14, 23 and 25 repost this same instance, so its taskId
 * and target stay fixed across frames.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    /**
     * The task object comes first and the id second, which is the reverse of the field order.
     */
    public TaskRunnable(Object task, int marker) {
        this.taskId = marker;
        this.target = task;
    }

    /**
     * Starts a refresh only if none is already running and the backoff deadline has passed.
     */
    private final void refreshIfDue() {
        DeadlineChecker checker = (DeadlineChecker) this.target;
        boolean refreshStarted;
        synchronized (checker) {
            // The check and the set of running happen under the checker's lock, so only one caller
            // at a time gets past this point.
            refreshStarted = checker.canStart();
            if (refreshStarted) {
                checker.setRunning(true);
            }
        }
        if (refreshStarted) {
            Deadline currentDeadline = checker.backoffStore.getDeadline();
            // Still inside the backoff window: wait until it ends.
            boolean throttled = new Date(checker.clock.currentTimeMillis()).before(currentDeadline.endTime);
            if (throttled) {
                checker.retryLater();
                return;
            }
            TaskSource source = (TaskSource) checker.taskSource;
            Task metadataTask = source.loadMetadata();
            Task sourceTask = source.loadIdentity();
            // whenAllComplete finishes once both loads finish, whether they succeed or fail, so
            // the continuation runs in both cases.
            Task asyncTask = Tasks.whenAllComplete(metadataTask, sourceTask);
            TaskContinuation taskContinuation = new TaskContinuation(checker, metadataTask, sourceTask, 7);
            Task waitingTask = asyncTask.continueWithTask(checker.executor, taskContinuation);
            // EndAction runs after the continuation's task completes, whether it succeeded or
            // failed.
            Tasks.whenAllComplete(waitingTask).continueWith(checker.executor, new EndAction(25, checker, waitingTask));
        }
    }

    /**
     * Hands the pending value to h and leaves k in its place.
     */
    private final void flushPendingValue() {
        Object value;
        F_2 holder = (F_2) this.target;
        // Reading f and resetting it to k happen as one step under the lock on a. h is called
        // after the lock is released.
        synchronized (holder.a) {
            value = ((F_2) this.target).f;
            ((F_2) this.target).f = F_2.k;
        }
        ((F_2) this.target).h(value);
    }

    /**
     * Reads the invalidated tables under the database's close lock, then visits observers only if
     * at least one table id came back.
     */
    private final void notifyInvalidatedObservers() {
        Set<Integer> tableIds = null;
        // The read lock on closeLock is held for the whole check and query. Every exit path
        // releases it in the finally block.
        Lock lock = ((TableTracker) this.target).database.closeLock.readLock();
        lock.lock();
        try {
            try {
                // compareAndSet clears pendingRefresh, so only one runner goes on for each
                // request. The run is skipped if the tracker is not initialized or a transaction
                // is already open on the writable database.
                if (!((TableTracker) this.target).ensureInitialized()
                        || !((TableTracker) this.target).pendingRefresh.compareAndSet(true, false)
                        || ((TableTracker) this.target).database.openHelper.getWritableDatabase().inTransaction()) {
                    return;
                }
                WritableDatabase writableDb = ((TableTracker) this.target).database.openHelper.getWritableDatabase();
                writableDb.beginTransactionNonExclusive();
                try {
                    tableIds = queryInvalidatedTableIds();
                    writableDb.setTransactionSuccessful();
                } finally {
                    writableDb.endTransaction();
                }
            } catch (IllegalStateException | SQLiteException exception) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception);
            }
        } finally {
            lock.unlock();
        }
        if (tableIds != null && !tableIds.isEmpty()) {
            SafeMap observers = ((TableTracker) this.target).observerMap;
            synchronized (observers) {
                SafeMapIterator it = (SafeMapIterator) ((TableTracker) this.target).observerMap.iterator();
                if (it.hasNext()) {
                    ObserverWrapper observer = (ObserverWrapper) ((Map.Entry) it.next()).getValue();
                    throw null;
                }
            }
        }
    }

    /**
     * Returns the ids of all tables marked invalidated, or an empty set if there are none. The
     * cursor is closed even if reading it throws.
     */
    public HashSet queryInvalidatedTableIds() {
        HashSet invalidatedTableIds = new HashSet();
        Cursor cursor = ((TableTracker) this.target).database.query(new RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0));
        try {
            while (cursor.moveToNext()) {
                // Only the first column of each row is read as the table id.
                int tableId = cursor.getInt(0);
                invalidatedTableIds.add(Integer.valueOf(tableId));
            }
        } finally {
            cursor.close();
        }
        // The cleanup statement runs only when at least one invalidated row was read.
        if (!invalidatedTableIds.isEmpty()) {
            ((TableTracker) this.target).cleanupStatement.executeUpdateDelete();
        }
        return invalidatedTableIds;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                LeaderboardView activity = (LeaderboardView) this.target;
                DisplayManager activityDisplayManager = activity.parent.displayManager;
                FiamDisplay currentFiamDisplayObject = activityDisplayManager.current;
                boolean currentFiamDisplayIsShown = false;
                if (currentFiamDisplayObject != null) {
                    currentFiamDisplayIsShown = currentFiamDisplayObject.getRootView().isShown();
                }
                FiamDisplay inAppMessageDisplay = activity.messageDisplay;
                // A new message is shown only if no current message is visible and the host
                // activity is not finishing.
                if (currentFiamDisplayIsShown) {
                    GridFragment.logd("Fiam already active. Cannot show new Fiam.");
                } else if (activity.hostActivity.isFinishing()) {
                    GridFragment.logd("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                } else {
                    CardLevelView layoutHolder = inAppMessageDisplay.getConfig();
                    // -3 is PixelFormat.TRANSLUCENT.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams(layoutHolder.windowWidth.intValue(), layoutHolder.windowHeight.intValue(), 1003, layoutHolder.windowFlags.intValue(), -3);
                    Activity hostActivity = activity.hostActivity;
                    Rect insets = DisplayManager.getInsets(hostActivity);
                    // 48 is Gravity.TOP. A top-anchored window is moved down by the top inset.
                    if ((layoutHolder.windowGravity.intValue() & 48) == 48) {
                        params.y = insets.top;
                    }
                    params.dimAmount = 0.3f;
                    params.gravity = layoutHolder.windowGravity.intValue();
                    // A value of 0 sets no window animation.
                    params.windowAnimations = 0;
                    WindowManager windowManager = (WindowManager) hostActivity.getSystemService("window");
                    windowManager.addView(inAppMessageDisplay.getRootView(), params);
                    Rect insets2 = DisplayManager.getInsets(hostActivity);
                    GridFragment.logdValues("Inset (top, bottom)", insets2.top, insets2.bottom);
                    GridFragment.logdValues("Inset (left, right)", insets2.left, insets2.right);
                    if (inAppMessageDisplay instanceof ModalFiamDisplay) {
                        DismissListener callbackManager = new DismissListener(inAppMessageDisplay, 1);
                        // A width of -1 (MATCH_PARENT) gets swipe-to-dismiss. Any other width gets
                        // the drag listener, which also receives the layout params and the window
                        // manager.
                        SwipeDismissTouchListener dismissOnSwipeListener = layoutHolder.windowWidth.intValue() == -1 ? new SwipeDismissTouchListener(inAppMessageDisplay.getDialogView(), callbackManager) : new WindowDragTouchListener(inAppMessageDisplay.getDialogView(), callbackManager, params, windowManager, inAppMessageDisplay);
                        inAppMessageDisplay.getDialogView().setOnTouchListener(dismissOnSwipeListener);
                    }
                    // Recording the display lets a later call find it already shown.
                    activityDisplayManager.current = inAppMessageDisplay;
                }
                if (inAppMessageDisplay.getConfig().animate) {
                    AnimatorHolder animatorHolder = activity.parent;
                    View modal = inAppMessageDisplay.getRootView();
                    // The view starts fully transparent and is moved up by its own measured height
                    // over 1 ms. TaggedAnimatorListener receives the end of that move.
                    modal.setAlpha(0.0f);
                    modal.measure(-2, -2);
                    Point modalPosition = new Point(0, modal.getMeasuredHeight() * -1);
                    modal.animate().translationX(modalPosition.x).translationY(modalPosition.y).setDuration(1L).setListener(new TaggedAnimatorListener(0, modal, animatorHolder.application));
                    return;
                }
                return;
            }
            case 1: {
                Carousel carousel = (Carousel) this.target;
                carousel.I.setProgress(0.0f);
                int index = carousel.H;
                throw null;
            }
            case 2: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                String className = worker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                // Every early exit below completes worker.d and returns without starting the
                // delegate. These exits cover no class name, no delegate returned by the factory,
                // no WorkSpec for this id, or unmet constraints.
                if (TextUtils.isEmpty(className)) {
                    s_2.d().b(ConstraintTrackingWorker.f, "No worker to delegate to.");
                    o_2 failure = new o_2();
                    worker.d.j(failure);
                    return;
                }
                worker.e = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.a);
                if (worker.e == null) {
                    s_2.d().a(ConstraintTrackingWorker.f, "No worker to delegate to.");
                    o_2 failure2 = new o_2();
                    worker.d.j(failure2);
                    return;
                }
                WorkSpec workSpec = WorkRuntime.getInstance(worker.getApplicationContext()).workDatabase.workSpecDao().getWorkSpec(worker.getId().toString());
                if (workSpec == null) {
                    o_2 failure3 = new o_2();
                    worker.d.j(failure3);
                    return;
                }
                ConstraintsTracker tracker = new ConstraintsTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
                tracker.replace(Collections.singletonList(workSpec));
                if (!tracker.areAllConstraintsMet(worker.getId().toString())) {
                    s_2.d().a(ConstraintTrackingWorker.f, Bits.concat("Constraints not met for delegate ", className, ". Requesting retry."));
                    p_2 retry = new p_2();
                    worker.d.j(retry);
                    return;
                }
                s_2.d().a(ConstraintTrackingWorker.f, "Constraints met for delegate " + className);
                try {
                    ListenableFuture startWork = worker.e.startWork();
                    // The delegate's result is handled by PairTaskRunnable on the background
                    // executor once startWork's future completes.
                    startWork.addListener(new PairTaskRunnable(4, worker, startWork), worker.getBackgroundExecutor());
                    return;
                } catch (Throwable th) {
                    s_2.d().a(ConstraintTrackingWorker.f, Bits.concat("Delegated worker ", className, " threw exception in startWork."), th);
                    // If the delegate throws, the choice of what completes worker.d depends on
                    // worker.c, read under the lock on worker.b.
                    synchronized (worker.b) {
                        if (worker.c) {
                            s_2.d().a(ConstraintTrackingWorker.f, "Constraints were unmet, Retrying.");
                            p_2 retry2 = new p_2();
                            worker.d.j(retry2);
                            return;
                        }
                        o_2 failure4 = new o_2();
                        worker.d.j(failure4);
                        return;
                    }
                }
            }
            case 3:
                ((View) this.target).setNestedScrollingEnabled(true);
                return;
            case 4:
                ((MotionLayout) this.target).N0.a();
                return;
            case 5: {
                ClickHandler errorLauncherAdapter = (ClickHandler) this.target;
                // The client is reset before the error is delivered, so code run by deliverError
                // sees it already cleared.
                errorLauncherAdapter.client.state = 0;
                errorLauncherAdapter.client.service = null;
                PlayError playError = AdErrors.TIMEOUT;
                errorLauncherAdapter.client.logEvent(AdErrorFactory.create(24, 6, playError));
                errorLauncherAdapter.deliverError(playError);
                return;
            }
            case 6: {
                SettlingTrackerHolder: {
                }
                sheet.SettlingTracker settlingTracker = (sheet.SettlingTracker) this.target;
                // Clearing posted first lets the continue call below schedule another settling
                // frame.
                settlingTracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.behavior;
                DragHelper viewDragHelper = bottomSheetBehavior.f0;
                // Settling goes on while the drag helper reports it is still moving toward
                // targetState.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    settlingTracker.continueSettlingToState(settlingTracker.targetState);
                } else if (bottomSheetBehavior.e0 == 2) {
                    bottomSheetBehavior.J(settlingTracker.targetState);
                }
                return;
            }
            case 7: {
                MultiTaskingLevelFragment gamePanel = (MultiTaskingLevelFragment) this.target;
                RMultiTaskingCountdownView countdownView = gamePanel.countdownView;
                if (countdownView != null) {
                    countdownView.start();
                }
                return;
            }
            case 8: {
                SnakePanel snakePanel = (SnakePanel) this.target;
                if (snakePanel.stopped) {
                    return;
                }
                SnakeModel model = snakePanel.model;
                if (model != null && !snakePanel.stopped) {
                    if (model.grew) {
                        // After growing, the delay drops by one step and never goes below
                        // minDelay. For example, delay 150 with step 10 and minimum 60 becomes
                        // 140.
                        model.delay -= model.delayStep;
                        if (model.delay < model.minDelay) {
                            model.delay = model.minDelay;
                        }
                        model.grew = false;
                    }
                    boolean didChangeDirection = false;
                    // At most one turn is applied per tick. Entries that would keep the snake on
                    // its current axis are still polled and dropped, so the loop goes on to the
                    // next queued one.
                    while (!snakePanel.directionQueue.isEmpty() && !didChangeDirection) {
                        Direction queuedDirection = (Direction) snakePanel.directionQueue.poll();
                        String directionName;
                        // The printed name comes from value, while the turn rule below switches on
                        // ordinal().
                        switch (queuedDirection.value) {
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
                        switch (queuedDirection.ordinal()) {
                            case 1:
                            case 3: {
                                // A vertical turn is only allowed while moving horizontally.
                                SnakeModel model2 = snakePanel.model;
                                int currentDirectionValue = model2.direction.value;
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
                                SnakeModel model3 = snakePanel.model;
                                int currentDirectionValue2 = model3.direction.value;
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
                        Point snakeHeadCoordinate = ((Segment) snakePanel.model.segments.peekFirst()).position;
                        switch (snakePanel.model.direction.ordinal()) {
                            case 0:
                                // The wall is checked before the head moves. For example, with
                                // gridSize.x 20 the game ends when the head is at x 18 or more
                                // while heading right, and at x 1 or less while heading left.
                                // selfCollision is cleared so the end is not counted as hitting
                                // itself.
                                if (snakeHeadCoordinate.x >= snakePanel.gridSize.x - 2) {
                                    snakePanel.model.selfCollision = false;
                                    snakePanel.endGame();
                                }
                                break;
                            case 1:
                                if (snakeHeadCoordinate.y >= snakePanel.gridSize.y - 2) {
                                    snakePanel.model.selfCollision = false;
                                    snakePanel.endGame();
                                }
                                break;
                            case 2:
                                if (snakeHeadCoordinate.x <= 1) {
                                    snakePanel.model.selfCollision = false;
                                    snakePanel.endGame();
                                }
                                break;
                            case 3:
                                if (snakeHeadCoordinate.y <= 1) {
                                    snakePanel.model.selfCollision = false;
                                    snakePanel.endGame();
                                }
                                break;
                        }
                        SnakeModel model4 = snakePanel.model;
                        // A shield is used up to bring health back to 100 once it has hit 0.
                        if (model4.health == 0 && model4.hasShield) {
                            model4.hasShield = false;
                            model4.health = 100;
                        }
                    } catch (Throwable e) {
                    }
                    SnakeModel model5 = snakePanel.model;
                    // The snake only moves while health is not 0.
                    if (model5.health != 0) {
                        Point snakeHeadCoordinate2 = ((Segment) model5.segments.peekFirst()).position;
                        switch (model5.direction.ordinal()) {
                            case 0:
                                model5.segments.addFirst(new Segment(snakeHeadCoordinate2.x + 1, snakeHeadCoordinate2.y, model5.color));
                                break;
                            case 1:
                                model5.segments.addFirst(new Segment(snakeHeadCoordinate2.x, snakeHeadCoordinate2.y + 1, model5.color));
                                break;
                            case 2:
                                model5.segments.addFirst(new Segment(snakeHeadCoordinate2.x - 1, snakeHeadCoordinate2.y, model5.color));
                                break;
                            case 3:
                                model5.segments.addFirst(new Segment(snakeHeadCoordinate2.x, snakeHeadCoordinate2.y - 1, model5.color));
                                break;
                        }
                        // The removed tail is kept so that eating food on this same step can put
                        // it back.
                        model5.removedTail = (Segment) model5.segments.removeLast();
                        Iterator it2 = model5.segments.iterator();
                        while (it2.hasNext()) {
                            Cell si = (Segment) it2.next();
                            boolean isIntersecting = false;
                            // Every segment except the head object is compared with the head's
                            // position. A shield absorbs one overlap. Without a shield, the game
                            // ends through the panel if there is one, or else health is set to 0
                            // and the listener is told of the crash.
                            if (si != model5.segments.peekFirst() && si.position.equals(((Segment) model5.segments.peekFirst()).position)) {
                                isIntersecting = true;
                            }
                            if (isIntersecting) {
                                if (model5.hasShield) {
                                    model5.hasShield = false;
                                    Log.i("SnakePanel", "Shield lost");
                                } else {
                                    model5.selfCollision = true;
                                    SnakePanel mSnakePanel = model5.panel;
                                    if (mSnakePanel != null) {
                                        mSnakePanel.endGame();
                                    } else {
                                        model5.health = 0;
                                        SnakeLevelPresenter snakeLevelActivity = model5.listener;
                                        if (snakeLevelActivity != null) {
                                            snakeLevelActivity.onSnakeCrashed();
                                        }
                                    }
                                }
                            }
                        }
                        SnakeModel model6 = snakePanel.model;
                        Point mapCoordinatesOfSnake = ((Segment) model6.segments.peekFirst()).position;
                        Cell mCurrentObstacle = snakePanel.currentFood;
                        boolean touchesObject = mapCoordinatesOfSnake.equals(mCurrentObstacle.position);
                        if (touchesObject) {
                            SnakeLevelPresenter snakeActivity2 = model6.listener;
                            if (snakeActivity2 != null) {
                                snakeActivity2.onFoodEaten();
                            }
                        }
                        if (touchesObject) {
                            SnakeModel model7 = snakePanel.model;
                            // Grow by re-adding a copy of the tail removed on this step.
                            Cell lastTail = model7.removedTail;
                            Cell tailCopy = new Segment(lastTail.color);
                            tailCopy.position = new Point(lastTail.position);
                            model7.segments.addLast(tailCopy);
                            SnakeModel model8 = snakePanel.model;
                            // grew makes the next tick apply the delay reduction above.
                            model8.grew = true;
                            int reward = snakePanel.currentFood.points;
                            Log.v("Snake", "Current score: " + model8.score + " + " + reward);
                            model8.score += reward;
                            // Food is replaced only after the score is added, so reward comes from
                            // the food that was eaten.
                            snakePanel.currentFood = new Food(snakePanel.gridSize, snakePanel.model, snakePanel.foodSource);
                        }
                    }
                }
                // The panel is redrawn and the tick reposted on every pass that is not stopped,
                // including after endGame. Only the stopped flag ends the loop.
                snakePanel.invalidate();
                snakePanel.postDelayed(snakePanel.tickRunnable, 100L);
                return;
            }
            case 9: {
                ActiveReferences referenceCache = (ActiveReferences) this.target;
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued. This loop never returns,
                        // so it needs a thread of its own.
                        referenceCache.cleanupReference((ResourceReference) ((ReferenceQueue) referenceCache.referenceQueue).remove());
                    } catch (InterruptedException e2) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 10: {
                EmitterTask emitterRunnable = (EmitterTask) this.target;
                try {
                    emitterRunnable.downstream.onComplete();
                    return;
                } finally {
                    emitterRunnable.worker.dispose();
                }
            }
            case 11:
                refreshIfDue();
                return;
            case 12:
                flushPendingValue();
                return;
            case 13: {
                FastScrollBar fastScroller = (FastScrollBar) this.target;
                int dragState = fastScroller.animationState;
                ValueAnimator fabFlingAnimations = fastScroller.showHideAnimator;
                // Only states 1 and 2 start the animation. State 1 first cancels the running
                // animator. Any other state leaves everything unchanged.
                if (dragState != 1) {
                    if (dragState != 2) {
                        return;
                    }
                } else {
                    fabFlingAnimations.cancel();
                }
                fastScroller.animationState = 3;
                // The animation runs from the current animated value to 0 over 500 ms, and state 3
                // marks it as running.
                fabFlingAnimations.setFloatValues((Float) fabFlingAnimations.getAnimatedValue(), 0.0f);
                fabFlingAnimations.setDuration(500);
                fabFlingAnimations.start();
                return;
            }
            case 14: {
                TouchHelper touchHelper = (TouchHelper) this.target;
                if (touchHelper.selected == null) {
                    return;
                }
                long now = System.currentTimeMillis();
                // Long.MIN_VALUE means no edge scroll is in progress, so the elapsed time passed
                // to interpolateOutOfBoundsScroll is 0 on the first frame.
                long scrollDuration = touchHelper.dragScrollStartTime == Long.MIN_VALUE ? 0L : now - touchHelper.dragScrollStartTime;
                androidx.recyclerview.widget.a_2 layoutManager = touchHelper.recyclerView.getLayoutManager();
                if (touchHelper.tmpRect == null) {
                    touchHelper.tmpRect = new Rect();
                }
                View selectedView = touchHelper.selected.itemView;
                layoutManager.n(touchHelper.tmpRect, selectedView);
                int scrollX;
                if (layoutManager.o()) {
                    // A negative scrollX is kept only when dragging left and the item has passed
                    // the left edge. For example, selectedStartX 100 and dX -150 give currentX
                    // -50, and with tmpRect.left and padding at 0 the list scrolls by -50.
                    int currentX = (int) (touchHelper.selectedStartX + touchHelper.dX);
                    scrollX = currentX - touchHelper.tmpRect.left - touchHelper.recyclerView.getPaddingLeft();
                    float dX = touchHelper.dX;
                    if (!(dX < 0.0f) || scrollX >= 0) {
                        // Dragging right measures how far the item's right side, plus
                        // tmpRect.right, passes the inner right edge. For example, width 200 at
                        // currentX 500 in a 600 px list with no padding gives 100. Any result that
                        // is not positive becomes 0.
                        if (dX > 0.0f) {
                            scrollX = touchHelper.selected.itemView.getWidth() + currentX + touchHelper.tmpRect.right
                                    - (touchHelper.recyclerView.getWidth() - touchHelper.recyclerView.getPaddingRight());
                            if (scrollX <= 0) {
                                scrollX = 0;
                            }
                        } else {
                            scrollX = 0;
                        }
                    }
                } else {
                    scrollX = 0;
                }
                int scrollY;
                if (layoutManager.p()) {
                    int currentY = (int) (touchHelper.selectedStartY + touchHelper.dY);
                    scrollY = currentY - touchHelper.tmpRect.top - touchHelper.recyclerView.getPaddingTop();
                    float dY = touchHelper.dY;
                    if (!(dY < 0.0f) || scrollY >= 0) {
                        // Same rule as the horizontal axis, using height, top and bottom.
                        if (dY > 0.0f) {
                            scrollY = touchHelper.selected.itemView.getHeight() + currentY + touchHelper.tmpRect.bottom
                                    - (touchHelper.recyclerView.getHeight() - touchHelper.recyclerView.getPaddingBottom());
                            if (scrollY <= 0) {
                                scrollY = 0;
                            }
                        } else {
                            scrollY = 0;
                        }
                    }
                } else {
                    scrollY = 0;
                }
                if (scrollX != 0) {
                    RecyclerView recyclerView = touchHelper.recyclerView;
                    int width = touchHelper.selected.itemView.getWidth();
                    touchHelper.recyclerView.getWidth();
                    scrollX = touchHelper.callback.interpolateOutOfBoundsScroll(recyclerView, width, scrollX, scrollDuration);
                }
                if (scrollY != 0) {
                    RecyclerView recyclerView = touchHelper.recyclerView;
                    int height = touchHelper.selected.itemView.getHeight();
                    touchHelper.recyclerView.getHeight();
                    scrollY = touchHelper.callback.interpolateOutOfBoundsScroll(recyclerView, height, scrollY, scrollDuration);
                }
                // With nothing left to scroll, the sentinel is restored so the next edge scroll
                // starts its timer again.
                if (scrollX == 0 && scrollY == 0) {
                    touchHelper.dragScrollStartTime = Long.MIN_VALUE;
                    return;
                }
                if (touchHelper.dragScrollStartTime == Long.MIN_VALUE) {
                    touchHelper.dragScrollStartTime = now;
                }
                touchHelper.recyclerView.scrollBy(scrollX, scrollY);
                RecyclerView.ViewHolder animatingView = touchHelper.selected;
                if (animatingView != null) {
                    touchHelper.moveIfNecessary(animatingView);
                }
                // Any pending copy is removed first, so exactly one scroll callback is queued per
                // frame.
                touchHelper.recyclerView.removeCallbacks(touchHelper.scrollRunnable);
                touchHelper.recyclerView.postOnAnimation(this);
                return;
            }
            case 15:
                ((StaggeredGridLayoutManager) this.target).R0();
                return;
            case 16:
                notifyInvalidatedObservers();
                return;
            case 17: {
                FactorUpdate t = (FactorUpdate) this.target;
                Object object = t.view;
                float f = t.factor;
                ((AccuracyLevel10LineView) object).setFactor(f);
                return;
            }
            case 18: {
                AccuracyLevel23Progressbar progressbar = (AccuracyLevel23Progressbar) this.target;
                if (!progressbar.running || !progressbar.isAttachedToWindow()) {
                    return;
                }
                // One step every 20 ms up to 200 steps takes about 4 seconds.
                progressbar.setProgress(progressbar.getProgress() + 1);
                if (progressbar.getProgress() >= 200) {
                    // Both flags are cleared before the listener runs, so the listener sees the
                    // bar as stopped.
                    progressbar.running = false;
                    progressbar.started = false;
                    ProgressListener progressListener = progressbar.listener;
                    if (progressListener != null) {
                        progressListener.onProgressComplete();
                    }
                } else if (progressbar.running && progressbar.isAttachedToWindow()) {
                    progressbar.postDelayed(progressbar.tickRunnable, 20L);
                }
                return;
            }
            case 19: {
                AccuracyLevel2Fab accuracyLevel2Fab = (AccuracyLevel2Fab) this.target;
                if (accuracyLevel2Fab.repeating && accuracyLevel2Fab.isAttachedToWindow() && accuracyLevel2Fab.isEnabled()) {
                    accuracyLevel2Fab.callOnClick();
                    // The conditions are checked again after the click, because the click handler
                    // may have stopped repeating, disabled the view or detached it.
                    if (accuracyLevel2Fab.repeating && accuracyLevel2Fab.isAttachedToWindow() && accuracyLevel2Fab.isEnabled()) {
                        accuracyLevel2Fab.postDelayed(accuracyLevel2Fab.repeatRunnable, 10L);
                    }
                }
                return;
            }
            case 20: {
                FactorUpdate t = (FactorUpdate) this.target;
                AccuracyLevel3LineView accuracyLevel3LineView = (AccuracyLevel3LineView) t.view;
                float f2 = t.factor;
                accuracyLevel3LineView.setFactor(f2);
                return;
            }
            case 21: {
                FactorUpdate t = (FactorUpdate) this.target;
                AccuracyLevel8LineView accuracyLevel8LineView = (AccuracyLevel8LineView) t.view;
                float f3 = t.factor;
                accuracyLevel8LineView.setFactor(f3);
                return;
            }
            case 22: {
                com.bumptech.glide.h_2 requestManager = (com.bumptech.glide.h_2) this.target;
                requestManager.c.a(requestManager);
                return;
            }
            case 23: {
                RMultiTaskingCountdownView countdownView = (RMultiTaskingCountdownView) this.target;
                if (!countdownView.finished) {
                    if (countdownView.countingUp) {
                        // Counting up adds the elapsed time to initialMillis. For example,
                        // initialMillis 0, started 3000 ms ago, gives 3000.
                        countdownView.currentMillis = System.currentTimeMillis() - countdownView.startTime + countdownView.initialMillis;
                        if (countdownView.getCurrentMillis() >= countdownView.targetMillis) {
                            // On finishing, the value is clamped to targetMillis, the listener
                            // runs, and the view refreshes once without reposting.
                            countdownView.finished = true;
                            countdownView.currentMillis = countdownView.targetMillis;
                            CountdownListener countDownListener = countdownView.listener;
                            if (countDownListener != null) {
                                countDownListener.onCountdownFinished(countdownView);
                            }
                            countdownView.refresh();
                            return;
                        }
                    } else {
                        long initialMillis = countdownView.initialMillis;
                        // Counting down subtracts the elapsed time. For example, initialMillis
                        // 10000 and 3000 ms elapsed give 7000, which finishes once it reaches
                        // targetMillis or less.
                        countdownView.currentMillis = initialMillis - (System.currentTimeMillis() - countdownView.startTime);
                        if (countdownView.getCurrentMillis() <= countdownView.targetMillis) {
                            countdownView.finished = true;
                            countdownView.currentMillis = countdownView.targetMillis;
                            CountdownListener countDownListener = countdownView.listener;
                            if (countDownListener != null) {
                                countDownListener.onCountdownFinished(countdownView);
                            }
                            countdownView.refresh();
                            return;
                        }
                    }
                    countdownView.refresh();
                    countdownView.postDelayed(this, countdownView.interval);
                }
                return;
            }
            case 24: {
                AndroidComposeView composeView = (AndroidComposeView) this.target;
                // Removes any queued copy of this runnable so only one resend is pending.
                composeView.removeCallbacks(this);
                MotionEvent motionEvent = composeView.J0;
                if (motionEvent != null) {
                    // Tool type 3 is a mouse, which also ends on hover exit.
                    boolean isMouseEvent = motionEvent.getToolType(0) == 3;
                    int lastMotionEventAction = motionEvent.getActionMasked();
                    // A mouse gesture has ended on ACTION_UP or ACTION_HOVER_EXIT. Other tools end
                    // only on ACTION_UP. After either end, the last event is not resent.
                    if (isMouseEvent ? lastMotionEventAction != 10 && lastMotionEventAction != 1 : lastMotionEventAction != 1) {
                        // Hover enter or hover move events are resent as ACTION_HOVER_MOVE.
                        // Anything else is resent as ACTION_MOVE.
                        int action = lastMotionEventAction != 7 && lastMotionEventAction != 9 ? 2 : 7;
                        composeView.K(motionEvent, action, composeView.K0, false);
                    }
                }
                return;
            }
            case 25: {
                ListAutoScroller listViewScroll = (ListAutoScroller) this.target;
                if (listViewScroll.animating) {
                    ClampedScroller smoothScroller = listViewScroll.scroller;
                    // A reset restarts the timing from now. A stopTime of -1 means no stop has
                    // been requested yet.
                    if (listViewScroll.needsReset) {
                        listViewScroll.needsReset = false;
                        long startTime = smoothScroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        smoothScroller.stopTime = -1L;
                        smoothScroller.lastTime = startTime;
                        smoothScroller.stopValue = 0.5f;
                    }
                    // Scrolling ends once the ramp-down after stopTime has run out, or when
                    // shouldAnimate() returns false.
                    if (smoothScroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > smoothScroller.stopTime + smoothScroller.rampDownDuration || !listViewScroll.shouldAnimate()) {
                        listViewScroll.animating = false;
                    } else {
                        View targetView = listViewScroll.targetView;
                        if (listViewScroll.needsCancel) {
                            listViewScroll.needsCancel = false;
                            long now3 = SystemClock.uptimeMillis();
                            // An ACTION_CANCEL is sent to the target view once, so it drops the
                            // touch gesture it was tracking while the list scrolls under it.
                            MotionEvent cancelEvent = MotionEvent.obtain(now3, now3, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // lastTime stays 0 until the scroller has been started, and the delta
                        // below needs a real start time.
                        if (smoothScroller.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long time1 = AnimationUtils.currentAnimationTimeMillis();
                        float value = smoothScroller.valueAt(time1);
                        long deltaTime = time1 - smoothScroller.lastTime;
                        smoothScroller.lastTime = time1;
                        // 4 * value * (1 - value) is a parabola that is 0 at value 0 and 1, and
                        // peaks at 1 when value is 0.5. For example, with value 0.25 the factor is
                        // 0.75, so a 16 ms frame scrolls 16 * 0.75 * targetVelocityY pixels, cut
                        // toward zero by the int cast.
                        int amount = (int) (deltaTime * (value * 4.0f + -4.0f * value * value) * smoothScroller.targetVelocityY);
                        listViewScroll.listView.scrollListBy(amount);
                        targetView.postOnAnimation(this);
                    }
                }
                return;
            }
            case 26: {
                ToolbarWrapper toolbarActionBar = (ToolbarWrapper) this.target;
                Window.Callback windowCallback = toolbarActionBar.windowCallback;
                Menu toolbarMenu = toolbarActionBar.getMenu();
                MenuModel menuModel = toolbarMenu instanceof MenuModel ? (MenuModel) toolbarMenu : null;
                // Item-change dispatch is paused while the menu is rebuilt. The finally block
                // resumes it even if a callback throws.
                if (menuModel != null) {
                    menuModel.stopDispatchingItemsChanged();
                }
                try {
                    toolbarMenu.clear();
                    // If either callback returns false, the menu is left empty.
                    if (!windowCallback.onCreatePanelMenu(0, toolbarMenu) || !windowCallback.onPreparePanel(0, null, toolbarMenu)) {
                        toolbarMenu.clear();
                    }
                    return;
                } finally {
                    if (menuModel != null) {
                        menuModel.startDispatchingItemsChanged();
                    }
                }
            }
            case 27: {
                CheckableDrawable checkableDrawable = (CheckableDrawable) this.target;
                // The state is updated before invalidateSelf, so the redraw uses the new state.
                checkableDrawable.updateState(true);
                checkableDrawable.invalidateSelf();
                return;
            }
            case 28: {
                RWheelLayout wheel = (RWheelLayout) this.target;
                wheel.updateWheel();
                if (wheel.getLayoutParams() != null) {
                    RelativeLayout.LayoutParams wheelParams = (RelativeLayout.LayoutParams) wheel.getLayoutParams();
                    // The wheel is pulled up by 40% of its measured height. For example, 500 px
                    // gives a top margin of -200.
                    wheelParams.topMargin = (int) (-wheel.getMeasuredHeight() * 0.4);
                    wheel.setLayoutParams(wheelParams);
                }
                return;
            }
            // Any id not listed above, including negative ones, resets the drag helper's state to
            // 0.
            default: {
                DragHelper settlingView = (DragHelper) this.target;
                settlingView.setDragState(0);
                return;
            }
        }
    }
}
