/*
 * Renders a marker bitmap that moves under x/y input across a set of rectangular bulbs, and
 * toggles a bulb each time the marker moves onto it. moveBy, also reachable as updateAcceleration,
 * turns the input into velocity and position and updates every bulb's lit and overlap flags.
 * onDraw draws the marker and the bulbs and keeps requesting frames while isPlaying is true. The
 * items list is shared with addClamped and with the tasks posted at construction and by the
 * setRoundN methods, and allOn tells when the round is won.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import animation.LayoutListener;

import dexterity.BulbStartTask;
import app.dexterity.DexterityBulbTask;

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

public class DexterityLevel1Bulb extends View {

    public final Context context;
    public float velocityX = 0;
    public float velocityY = 0;

    public float posX;
    public float posY;
    /**
     * moveBy clamps the position to these bounds. Both are 0 by default and are not assigned here,
     * so the marker stays at 0 until other code sets them.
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
     * When this is false, onDraw draws nothing and stops asking for frames. The setter does not
     * call invalidate itself.
     */
    public boolean isPlaying;

    /**
     * Bulbs are kept in draw order. active is the lit state, and visible is true while the marker
     * overlaps the bulb. Clears and refills reach the list through posted runnables.
     */
    public final ArrayList<Rect2> items = new ArrayList<>();

    public DexterityLevel1Bulb(final Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public DexterityLevel1Bulb(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public DexterityLevel1Bulb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }


    /**
     * Moves r inside the view's present width and height and then adds it. For example, with
     * height 800, r.height 120 and r.top 750, top becomes 680. Because the zero clamp is only the
     * else branch, a view smaller than r, as at width 0 before layout, yields a negative
     * coordinate.
     */
    public static void addClamped(DexterityLevel1Bulb dexterityLevel1Bulb, Rect2 r) {
        if (r.left > dexterityLevel1Bulb.getWidth() - r.width) {
            r.left = dexterityLevel1Bulb.getWidth() - r.width;
        } else if (r.left < 0){
            r.left = 0;
        }
        if (r.top > dexterityLevel1Bulb.getHeight() - r.height) {
            r.top = dexterityLevel1Bulb.getHeight() - r.height;
        } else if (r.top < 0){
            r.top = 0;
        }
        dexterityLevel1Bulb.items.add(r);
    }

    public final void initialize() {
        posX = FontUtils.screenWidth / 2;
        // The integer results fix the sizes. For example, with 720x1280, min(90, 116) gives 90,
        // the icon width is (int)(90*1.08) = 97, and the icon height is (int)(97*1.25) = 121.
        baseWidth = baseHeight = Math.min(FontUtils.screenWidth/8, FontUtils.screenHeight/11);
        iconWidth = (int) (baseWidth * 1.08);
        iconHeight = (int) (iconWidth * 1.25f);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 7));
        // The opening round uses BulbStartTask, while setRoundN uses DexterityBulbTask. The post
        // runs later on the UI thread, after the bitmaps below are loaded.
        post(new BulbStartTask(this, 0));

        baseBitmap = Bitmap.createScaledBitmap(GridLayoutHelper.loadBitmap(R.drawable.edison_bulb, context), baseWidth, baseHeight, true);
        onBitmap = Bitmap.createScaledBitmap(GridLayoutHelper.loadBitmap(R.drawable.icon_cert, context), iconWidth, iconHeight, true);
        offBitmap = Bitmap.createScaledBitmap(GridLayoutHelper.loadBitmap(R.drawable.icon, context), iconWidth, iconHeight, true);
    }

    /**
     * Half the input is added to the velocity, then a quarter of the velocity is subtracted from
     * the position, so a positive input moves toward 0. For example, with ay -4 from rest at posY
     * 50, velocityY becomes -2 and posY 50.5. Reaching either bound stops that axis by zeroing its
     * velocity.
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

            // Flipping only while visible is false means each entry onto a bulb toggles it exactly
            // once. Leaving the bulb clears visible so the next entry can toggle it again.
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
        // With no bulbs, the answer is false rather than a vacuous true.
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
            // invalidate inside onDraw schedules the next frame, giving continuous redraws until
            // isPlaying turns false.
            invalidate();
        } catch (Throwable ex) {
            // ignore
        }
    }

    // The names the older level 301 screen (DexterityLevel1Fragment) calls.

    public final void updateAcceleration(float x, float y) {
        moveBy(x, y);
    }

    public final boolean checkIfAllLightBulbsAreOn() {
        return allOn();
    }

    // The round's bulbs replace the last round's, placed once the view is laid out (DexterityBulbTask, as the
    // built levels post it).

    public final void setRound1Bulbs() {
        // Both posts share one queue and run in order, so the old bulbs are gone before
        // DexterityBulbTask places the new ones.
        post(items::clear);
        post(new DexterityBulbTask(this, 1));
    }

    public final void setRound2Bulbs() {
        post(items::clear);
        post(new DexterityBulbTask(this, 2));
    }

    public final void setRound3Bulbs() {
        post(items::clear);
        post(new DexterityBulbTask(this, 3));
    }

    /** The hint: the first bulb still off is turned on. */
    public final void turnOnOneLightBulb() {
        // Nothing changes when every bulb is already on or no bulb exists.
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
