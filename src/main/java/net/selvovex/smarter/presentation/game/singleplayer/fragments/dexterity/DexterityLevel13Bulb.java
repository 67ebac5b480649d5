/*
 * Draws a marker bitmap that moves under x/y input over a set of rectangular bulbs, and flips a
 * bulb each time the marker slides onto it. Callers pass values to moveBy, or to its alias
 * updateAcceleration, which update the velocity, the position and each bulb's flags. onDraw paints
 * the marker and each bulb's on or off bitmap, and keeps redrawing while isPlaying is set. Bulbs
 * reach the shared items list through addClamped, and tasks posted at construction and by the
 * setRoundN methods also work on that list. allOn reports when the round is complete.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import animation.LayoutListener;

import app.dexterity.BulbPlacementTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.ui.util.FontUtils;
import app.ui.util.GridLayoutHelper;

import geometry.Rect2;

import net.selvovex.smarter.R;

public class DexterityLevel13Bulb extends View {

    public final Context context;
    public float velocityX = 0;
    public float velocityY = 0;

    public float posX;
    public float posY;
    /**
     * These are the upper bounds for posX and posY in moveBy. They start at 0 and nothing in this
     * class assigns them, so until something else sets them, moveBy pins the marker at 0.
     */
    public float maxX;
    public float maxY;

    public Bitmap baseBitmap;
    public Bitmap onBitmap;
    public Bitmap offBitmap;

    public int baseWidth;
    public int baseHeight;
    public int iconWidth;
    public int iconHeight;

    /**
     * onDraw returns early when this is false. The setter does not invalidate, so setting it to
     * true lets drawing resume only on the next draw pass that something else triggers.
     */
    public boolean isPlaying;

    /**
     * Holds the bulbs in draw order. Rect2.active means lit, and Rect2.visible marks a bulb the
     * marker currently overlaps. The list is cleared and refilled through runnables posted to the
     * UI thread.
     */
    public final ArrayList<Rect2> items = new ArrayList<>();

    public DexterityLevel13Bulb(final Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public DexterityLevel13Bulb(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public DexterityLevel13Bulb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }


    /**
     * Shifts r inside the view's current size and then appends it. For example, with a view 500
     * wide, r.width 100 and r.left 450, left becomes 400. The zero clamp sits in the else branch,
     * so a view narrower than r, including width 0 before layout, leaves left negative.
     */
    public static void addClamped(DexterityLevel13Bulb dexterityLevel13Bulb, Rect2 r) {
        if (r.left > dexterityLevel13Bulb.getWidth() - r.width) {
            r.left = dexterityLevel13Bulb.getWidth() - r.width;
        } else if (r.left < 0){
            r.left = 0;
        }
        if (r.top > dexterityLevel13Bulb.getHeight() - r.height) {
            r.top = dexterityLevel13Bulb.getHeight() - r.height;
        } else if (r.top < 0){
            r.top = 0;
        }
        dexterityLevel13Bulb.items.add(r);
    }

    public final void initialize() {
        posX = FontUtils.screenWidth / 2;
        // For a 1080x1920 screen, min(135, 174) gives 135. The icon width is then (int)(135*1.08)
        // = 145, and the icon height is (int)(145*1.25) = 181.
        baseWidth = baseHeight = Math.min(FontUtils.screenWidth/8, FontUtils.screenHeight/11);
        iconWidth = (int) (baseWidth * 1.08);
        iconHeight = (int) (iconWidth * 1.25f);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 5));
        // View.post defers this task until after construction, and it runs on the UI thread. The
        // bitmaps below are loaded synchronously here.
        post(new BulbPlacementTask(this, 0));

        baseBitmap = Bitmap.createScaledBitmap(GridLayoutHelper.loadBitmap(R.drawable.edison_bulb, context), baseWidth, baseHeight, true);
        onBitmap = Bitmap.createScaledBitmap(GridLayoutHelper.loadBitmap(R.drawable.icon_cert, context), iconWidth, iconHeight, true);
        offBitmap = Bitmap.createScaledBitmap(GridLayoutHelper.loadBitmap(R.drawable.icon, context), iconWidth, iconHeight, true);
    }

    /**
     * Each call adds half the input to the velocity, then subtracts a quarter of the velocity from
     * the position, so positive input moves the marker toward 0. For example, from velocity 0 and
     * posX 100 with ax 2, velocityX becomes 1 and posX 99.75; the same call again gives 2 and
     * 99.25. Hitting a bound zeroes the velocity on that axis.
     */
    public final void moveBy(float ax, float ay) {
        try {
            velocityX += ax * 0.5f;
            velocityY += ay * 0.5f;
            posX -= (velocityX / 2.0f) * 0.5f;
            posY -= (velocityY / 2.0f) * 0.5f;
            if (posX > maxX) {
                posX = maxX;
                velocityX = 0;
            } else if (posX < 0) {
                posX = 0;
                velocityX = 0;
            }
            if (posY > maxY) {
                posY = maxY;
                velocityY = 0;
            } else if (posY < 0) {
                posY = 0;
                velocityY = 0;
            }

            // visible acts as a latch. A bulb toggles once when overlap begins and is re-armed
            // only after the marker leaves it, so resting on a bulb never flickers it.
            for (Rect2 r : items) {
                if (r.intersects((int) posX, (int) posY, (int) posX + baseWidth, (int) posY + baseHeight)) {
                    if (!r.visible) {
                        r.visible = true;
                        r.active = !r.active;
                    }
                } else {
                    r.visible = false;
                }
            }
        } catch (Throwable ex) {
            // ignore
        }
    }

    public final boolean allOn() {
        // An empty list reports false, so a round whose bulbs are not yet placed can't count as
        // complete.
        if (items.size() == 0) return false;

        for (Rect2 r : items) {
            if (!r.active) return false;
        }
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if(!isPlaying) {
                return;
            }
            canvas.drawBitmap(baseBitmap, posX, posY, null);
            for (Rect2 r : items) {
                canvas.drawBitmap(r.active ? onBitmap : offBitmap, r.left, r.top, null);
            }
            // Requesting a new frame from inside onDraw keeps the animation running. The early
            // return above is what stops the loop.
            invalidate();
        } catch (Throwable ex) {
            // ignore
        }
    }

    // The names the older level 313 screen (DexterityLevel13Fragment) calls.

    public final void updateAcceleration(float x, float y) {
        moveBy(x, y);
    }

    public final boolean checkIfAllLightBulbsAreOn() {
        return allOn();
    }

    // The round's bulbs replace the last round's, placed once the view is laid out (BulbPlacementTask, as the
    // built levels post it).

    public final void setRound1Bulbs() {
        // Both runnables go onto the same queue in order, so the clear always runs just before the
        // new placement on the UI thread.
        post(items::clear);
        post(new BulbPlacementTask(this, 1));
    }

    public final void setRound2Bulbs() {
        post(items::clear);
        post(new BulbPlacementTask(this, 2));
    }

    public final void setRound3Bulbs() {
        post(items::clear);
        post(new BulbPlacementTask(this, 3));
    }

    /** The hint: the first bulb still off is turned on. */
    public final void turnOnOneLightBulb() {
        // When the list is empty or every bulb is already lit, this does nothing.
        for (Rect2 rect : items) {
            if (!rect.active) {
                rect.active = true;
                return;
            }
        }
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

}
