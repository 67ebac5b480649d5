/*
 * Draws a snake game on a grid of square cells and turns swipes into queued direction changes.
 * onSizeChanged derives the cell size and field dimensions, startGame builds a SnakeGameModel and
 * a GreenApple from them, and onDraw paints the border walls, the food and every body segment held
 * by that model. startGame must therefore run after the first onSizeChanged, because it reads
 * fieldSize and halfCellSize. Game over and restart change the initialized and restartRequested
 * flags and post PanelRunnable tasks of kinds 0, 1 and 2 back onto this view.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19;

import app.dispatch2.TaskRunnable;

import app.palette.TouchHandler;

import app.snake.Direction;
import app.snake.GreenApple;
import app.snake.PanelRunnable;
import app.snake.SnakeGameModel;
import app.snake.SnakeSegment;
import app.snake.SwipeCallbacks;

import app.game.level.SnakeLevelPresenter;

import app.ui.util.GridLayoutHelper;
import app.ui.util.ThemeResources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayDeque;

public class SnakePanel extends View implements SwipeCallbacks {
    public static final int DEFAULT_STATE = 0;
    public final Context context;
    /**
     * Cleared by onGameOver and restartGame; while it is false, each accepted swipe posts the kind
     * 2 task through scheduleInit.
     */
    public boolean initialized = false;
    /**
     * Half of cellSize by integer division, used as the circle radius and handed to the model and
     * the food.
     */
    public int halfCellSize;
    /**
     * Pixel side of one square cell, the view width divided by 20.
     */
    public int cellSize;
    /**
     * Set by onGameOver and restartGame; nothing in this class clears it.
     */
    public boolean restartRequested = false;
    public Paint paint;
    /**
     * x is the column count and y the row count; null until the first onSizeChanged.
     */
    public Point fieldSize;
    public SnakeGameModel game;
    public SnakeLevelPresenter presenter;
    public GreenApple food;
    public Bitmap wallBitmap;
    public Bitmap snakeBitmap;
    public Bitmap foodBitmap;
    /**
     * Pending directions in swipe order; each swipe is checked against the last queued entry, or
     * against the model's direction when the queue is empty, so the opposite of that heading is
     * never queued.
     */
    public ArrayDeque directionQueue;
    public int fillColor;
    /**
     * Created with this panel and kind 8, which the endGame javadoc names as the game tick.
     */
    public final TaskRunnable taskRunnable = new TaskRunnable(this, 8);

    /**
     * Each constructor stores the context and calls initialize, so inflation from code or XML sets
     * the panel up the same way.
     */
    public SnakePanel(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public SnakePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public SnakePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        Log.d("SnakeView", "View width: " + getWidth());
        Log.d("SnakeView", "View height: " + getHeight());
        // The field is always 20 cells wide; the row count follows from the height
        cellSize = w / 20;
        halfCellSize = cellSize / 2;
        int cellCountHorizontal = 20;
        int cellCountVertical = h / cellSize;
        fieldSize = new Point(cellCountHorizontal, cellCountVertical);
        Log.d("MainActivity", "Cell Diameter: " + cellSize);
        Log.d("MainActivity", "Field Dimensions: " + cellCountHorizontal + "x" + cellCountVertical);
        invalidate();
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view with the theme colour so the previous frame is covered.
        if (fieldSize != null) {
            paint.setColor(fillColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        //Draw the walls along the border
        paint.setColor(fillColor);
        // Top and bottom rows; the next loop does the left and right columns, so each corner cell
        // is drawn twice.
        for (int i = 0; i < fieldSize.x; i++) {
            drawCell(canvas, new Point(i, 0), wallBitmap);
            drawCell(canvas, new Point(i, fieldSize.y - 1), wallBitmap);
        }
        for (int i = 0; i < fieldSize.y; i++) {
            drawCell(canvas, new Point(0, i), wallBitmap);
            drawCell(canvas, new Point(fieldSize.x - 1, i), wallBitmap);
        }
        drawCell(canvas, food.position, foodBitmap);
        // With wrapAround set each segment is drawn with the snake bitmap; otherwise it is a black
        // circle centred in its cell, e.g. cell (3, 5) with cellSize 54 is centred at (189, 297)
        // with radius 27.
        if (game.wrapAround) {
            for (final SnakeSegment segment : game.body) {
                drawCell(canvas, segment.position, snakeBitmap);
            }
        } else {
            paint.setColor(Color.BLACK);
            for (final SnakeSegment segment : game.body) {
                int radius = halfCellSize;
                canvas.drawCircle((segment.position.x * cellSize) + radius, (segment.position.y * cellSize) + radius, radius, paint);
            }
        }
    }

    /**
     * Scales the whole bitmap into one cell's square, e.g. cell (2, 1) with cellSize 54 gives a
     * destination of left 108, top 54, right 162, bottom 108.
     */
    public final void drawCell(Canvas canvas, Point coordinate, Bitmap bitmap) {
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int x = coordinate.x * cellSize;
        int y = coordinate.y * cellSize;
        Rect dest = new Rect(x, y, x + cellSize, y + cellSize);
        canvas.drawBitmap(bitmap, src, dest, paint);
    }

    /**
     * Installs the touch and click listeners, loads the three bitmaps and posts the kind 0 task,
     * which runs on the UI thread only after the constructor has returned.
     */
    public final void initialize() {
        fillColor = ThemeResources.getColorLink();
        setOnTouchListener(new TouchHandler(context, this));
        setOnClickListener(this);
        paint = new Paint();
        directionQueue = new ArrayDeque<Direction>();
        wallBitmap = GridLayoutHelper.loadBitmap(2131165630, context);
        snakeBitmap = GridLayoutHelper.loadBitmap(2131165610, context);
        foodBitmap = GridLayoutHelper.loadBitmap(2131165610, context);
        // Make sure this view can receive focus
        setFocusable(true);
        post(new PanelRunnable(this, 0));
    }

    /**
     * Synchronized and guarded on game, so a second call while a model exists keeps the running
     * game; restartGame clears game first to get past this guard.
     */
    public final synchronized void startGame() {
        if (game != null) {
            return;
        }
        // Drops swipes left over from a previous round so they do not steer the new snake.
        directionQueue.clear();
        boolean hasBitmaps = wallBitmap != null && snakeBitmap != null && foodBitmap != null;
        game = new SnakeGameModel(halfCellSize, hasBitmaps);
        game.soundPlayer = presenter;
        game.panel = this;
        // The food is created against the current field size and the new model.
        food = new GreenApple(fieldSize, game, halfCellSize);
    }

    @Override
    public final void onSwipeLeft() {
        if (!isEnabled()) {
            return;
        }
        if (!initialized) {
            scheduleInit();
        }
        // Example: moving RIGHT with an empty queue, a left swipe queues RIGHT again, so the
        // heading is kept; a following up swipe compares against that RIGHT and queues UP.
        final Direction latestDirection;
        if (directionQueue.isEmpty()) {
            latestDirection = game.direction;
        } else {
            latestDirection = (Direction) directionQueue.getLast();
        }
        if (latestDirection == Direction.RIGHT) {
            directionQueue.add(latestDirection);
        } else {
            directionQueue.add(Direction.LEFT);
        }
        // The presenter is told of every accepted swipe, including one that only repeats the
        // heading.
        presenter.onSwipe();
    }

    @Override
    public final void onSwipeRight() {
        if (!isEnabled()) {
            return;
        }
        if (!initialized) {
            scheduleInit();
        }
        final Direction latestDirection;
        if (directionQueue.isEmpty()) {
            latestDirection = game.direction;
        } else {
            latestDirection = (Direction) directionQueue.getLast();
        }
        // Same scheme as onSwipeLeft, with LEFT as the heading that blocks a right turn.
        if (latestDirection == Direction.LEFT) {
            directionQueue.add(latestDirection);
        } else {
            directionQueue.add(Direction.RIGHT);
        }
        presenter.onSwipe();
    }

    @Override
    public final void onSwipeUp() {
        if (!isEnabled()) {
            return;
        }
        if (!initialized) {
            scheduleInit();
        }
        final Direction latestDirection;
        if (directionQueue.isEmpty()) {
            latestDirection = game.direction;
        } else {
            latestDirection = (Direction) directionQueue.getLast();
        }
        // Same scheme as onSwipeLeft, with DOWN as the heading that blocks an up turn.
        if (latestDirection == Direction.DOWN) {
            directionQueue.add(latestDirection);
        } else {
            directionQueue.add(Direction.UP);
        }
        presenter.onSwipe();
    }

    @Override
    public final void onSwipeDown() {
        if (!isEnabled()) {
            return;
        }
        if (!initialized) {
            scheduleInit();
        }
        final Direction latestDirection;
        if (directionQueue.isEmpty()) {
            latestDirection = game.direction;
        } else {
            latestDirection = (Direction) directionQueue.getLast();
        }
        // Same scheme as onSwipeLeft, with UP as the heading that blocks a down turn.
        if (latestDirection == Direction.UP) {
            directionQueue.add(latestDirection);
        } else {
            directionQueue.add(Direction.DOWN);
        }
        presenter.onSwipe();
    }

    public final void onGameOver() {
        initialized = false;
        restartRequested = true;
        // A tickDelay of 0 is what onClick checks before it calls startGame.
        game.tickDelay = 0;
        // soundPlayer stays null when no presenter was set before startGame and setPresenter has
        // not been called since.
        if (game.soundPlayer != null) {
            game.soundPlayer.onGameOver();
        }
    }

    /**
     * The game tick (app.dispatch2.TaskRunnable kind 8) ends the game here when the snake hits a wall or itself.
     */
    public final void endGame() {
        onGameOver();
    }

    public final void restartGame() {
        // Clearing game first lets startGame build a fresh model instead of returning early.
        game = null;
        initialized = false;
        restartRequested = true;
        startGame();
        // The kind 1 task is posted after the new model exists.
        post(new PanelRunnable(this, 1));
    }

    public final void scheduleInit() {
        post(new PanelRunnable(this, 2));
    }

    @Override
    public final void onClick(View view) {
        if (game.tickDelay == 0) {
            startGame();
        }
    }

    /**
     * A presenter set after startGame is forwarded to the existing model; one set before is copied
     * in by startGame.
     */
    public void setPresenter(final SnakeLevelPresenter presenter) {
        this.presenter = presenter;
        if (game != null) {
            game.soundPlayer = presenter;
        }
    }
}
