/*
 * A square frame that draws a ball bitmap centred in itself and inflates it while a finger is held
 * down, then bursts it into coloured particle views. Touch-down calls grow(), which adds speed to
 * radius, redraws and reposts growRunnable (AccuracyBallRunnable mode 0) after 10 ms. Once radius
 * passes the width, grow() spawns 40 particles instead and stops reposting. Touch-up marks the
 * ball released and, unless it is already bursting, posts AccuracyBallRunnable mode 1 after 500
 * ms. reset() restores the start size and clears released and exploding so the ball accepts
 * touches again.
 */
package net.selvovex.smarter.business.customviews.level_accuracy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import app.accuracy.ui.AccuracyBallRunnable;
import app.accuracy.ui.AccuracyBallCallback;

import animation.TaggedAnimationListener;

import java.util.Random;

import net.selvovex.smarter.R;

import app.ui.util.DimensionUtils;
import app.ui.util.RandomUtils;
import app.ui.util.GridLayoutHelper;

public class AccuracyLevel8BallView extends FrameLayout {
    /**
     * Pixels added to radius on each grow() call.
     */
    public float speed = 3.5f;
    public int width;
    public int halfWidth;
    public AccuracyBallCallback callback;
    public float radius;
    public boolean touched;
    public boolean exploding;
    public Bitmap ballBitmap;
    public boolean released;

    public final RectF bounds = new RectF();

    public AccuracyLevel8BallView(Context context) {
        super(context);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The ball is drawn in onDraw, which a FrameLayout skips while it keeps its will-not-draw flag.
        setWillNotDraw(false);
    }

    public AccuracyLevel8BallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        setWillNotDraw(false);
    }

    public AccuracyLevel8BallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        setWillNotDraw(false);
    }

    public final void reset() {
        // width is only known after onSizeChanged; integer division means a 402 px view starts at
        // radius 100. Before layout the start size falls back to 100 dp.
        if (width > 0)
            radius = width / 4;
        else
            radius = DimensionUtils.dpToPx(100.0f);
        released = false;
        exploding = false;
        // Drops a pending grow step so a reset ball does not keep inflating.
        removeCallbacks(growRunnable);
        removeCallbacks(null);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        event.getAction();
        // After release, every event skips the grow logic until reset() clears the flag.
        if (released)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
            grow();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            released = true;
            touched = false;
            if (!exploding)
                postDelayed(new AccuracyBallRunnable(this, 1), 500);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While bursting, only the particle children are visible and the ball itself is not drawn.
        if (exploding)
            return;
        // radius is used as the side length, so the bitmap fills a square radius pixels wide
        // centred on (halfWidth, halfWidth). halfWidth serves as the vertical centre too, which
        // relies on onMeasure keeping the view square. A 400 px view with radius 100 draws into
        // 150..250 on both axes.
        bounds.left = halfWidth - radius / 2;
        bounds.top = halfWidth - radius / 2;
        bounds.right = halfWidth + radius / 2;
        bounds.bottom = halfWidth + radius / 2;
        canvas.drawBitmap(ballBitmap, null, bounds, null);
    }

    public final AccuracyBallRunnable growRunnable = new AccuracyBallRunnable(this, 0);

    public final void grow() {
        // The burst starts once radius exceeds the current width. From a start of 100 in a 400 px
        // view at speed 3.5 that takes 86 increments (100 + 86 × 3.5 = 401).
        if (radius > getWidth()) {
            touched = false;
            exploding = true;
            Context c = getContext();
            Random r = new Random();
            int width = getWidth();
            int height = getHeight();
            int particlePixelSizeCount = 40;
            int particleSize = DimensionUtils.dpToPx(5.0f);
            // All particles share one params object, so each is a 5 dp square centred in the frame
            // before its animation moves it.
            LayoutParams layoutParams = new LayoutParams(particleSize, particleSize);
            layoutParams.gravity = Gravity.CENTER;
            for (int i = 0; i < particlePixelSizeCount; i++) {
                View v = new View(c);
                v.setLayoutParams(layoutParams);
                Random colorRandom = RandomUtils.random;
                v.setBackgroundColor(Color.rgb(colorRandom.nextInt(255), colorRandom.nextInt(255), colorRandom.nextInt(255)));
                addView(v, layoutParams);
                // Offsets fall in [-width/2, width/2 - 1] horizontally and likewise for height, so
                // particles scatter across the whole view.
                int x = r.nextInt(width) - width / 2;
                int y = r.nextInt(height) - height / 2;
                TranslateAnimation anim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, x,
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, y
                );
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(300);
                // All particles share the 300 ms duration and start in the same loop, so a
                // listener on the last one reports the end of the whole burst once.
                if (i == particlePixelSizeCount - 1)
                    anim.setAnimationListener(new TaggedAnimationListener(this, 5));
                v.startAnimation(anim);
            }
            // Returning without reposting growRunnable ends the growth loop.
            return;
        }
        radius += speed;
        postDelayed(growRunnable, 10);
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the spec with the smaller size for both axes, which makes the view square: a 1080
        // by 600 offer measures as 600 by 600.
        int widthHeight = MeasureSpec.getSize(widthMeasureSpec) <= MeasureSpec.getSize(heightMeasureSpec) ? widthMeasureSpec : heightMeasureSpec;
        super.onMeasure(widthHeight, widthHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        halfWidth = w / 2;
        // The drawable is reloaded and rescaled on every size change, and onDraw scales this
        // bitmap again into the current bounds.
        Bitmap ball = GridLayoutHelper.loadBitmap(R.drawable.ball_2, getContext());
        ballBitmap = Bitmap.createScaledBitmap(ball, width, h, true);
    }

    public void setCallBack(AccuracyBallCallback callBack) {
        this.callback = callBack;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Brings the ball back to its start size for the current width and redraws it; the level
     * screens post this once the view is laid out (Level9Redraw / Level18Redraw mode 0).
     */
    public final void update() {
        reset();
        invalidate();
    }
}
