/*
 * Custom view for a tilt-style game where a ball image moves with each moveBy call. Each time the
 * ball enters a bulb rectangle, that bulb flips between lit and unlit. A round is set up by
 * posting a clear of the bulbs list, then a DexterityLevel6Task that places the new bulbs; addBulb
 * fits each rectangle inside the view. allLit reports the win once every bulb is active. onDraw
 * paints only while isPlaying is true and re-invalidates itself to keep redrawing.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity;

import animation.LayoutListener;

import dexterity.AccuracyGameHost;
import app.dexterity.DexterityLevel6Task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.ui.util.FontUtils;
import app.ui.util.GridLayoutHelper;

import geometry.Rect2;

public class DexterityLevel6Bulb extends View {

    public final Context context;
    public boolean isPlaying;
    public int bulbWidth,bulbHeight,smallBulbHeight,smallBulbWidth;
    public float posX,posY;
    public float velocityX = 0f;
    public float velocityY = 0f;
    /**
     * maxX and maxY are never assigned in this class; moveBy clamps the ball to whatever values
     * they hold.
     */
    public float maxX,maxY;
    public Bitmap bulbImage,litBulbImage,unlitBulbImage;
    /**
     * Shared by the move, draw, hint and round-setup paths, and only changed through addBulb,
     * clear and the toggles.
     */
    public final ArrayList<Rect2> bulbs = new ArrayList();
    public final void initialize() {
        double scale = 1.08;

        int width = FontUtils.screenWidth;
        int height = FontUtils.screenHeight;
        posX = width/2;

        // With a 1080x1920 screen, size = min(135, 174) = 135, so the ball is 135x135.
        int size = Math.min(width/8, height / 11);
        bulbWidth = size;
        bulbHeight = size;

        // For size 135, smallBulbWidth = (int)145.8 = 145 and smallBulbHeight = (int)181.25 = 181.
        smallBulbWidth = (int) (size*scale);
        smallBulbHeight = (int) (smallBulbWidth*1.25f);

        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 9));
        this.post(new AccuracyGameHost(this, 0));

        // The bitmaps are scaled once here; bulbImage is drawn as the ball, and the lit and unlit
        // images are used for each bulb.
        bulbImage = Bitmap.createScaledBitmap(GridLayoutHelper.getBitmap(2131166711,context),bulbWidth,bulbHeight,true);
        litBulbImage = Bitmap.createScaledBitmap(GridLayoutHelper.getBitmap(2131166338,context),smallBulbWidth,smallBulbHeight,true);
        unlitBulbImage = Bitmap.createScaledBitmap(GridLayoutHelper.getBitmap(2131166337,context),smallBulbWidth,smallBulbHeight,true);
    }

    public final boolean allLit() {
        try {
            // An empty list counts as not won, so a round never ends before its bulbs are placed.
            if(bulbs.size() == 0) return false;
            for(Rect2 rect : bulbs){
                if(!rect.active){
                    return false;
                }
            }
            return true;
        }catch (Throwable t){
            return false;
        }
    }

    /**
     * Clamps the rectangle into the view before adding it. For example, a 1000-wide view and a
     * 145-wide rect at left 900 gives left = 855.
     */
    public static void addBulb(final DexterityLevel6Bulb accuracyGame, final Rect2 rect){
        if(rect.left > accuracyGame.getWidth()-rect.width){
            rect.left = accuracyGame.getWidth()-rect.width;
        }
        else if(rect.left < 0){
            rect.left = 0;
        }

        if(rect.top > accuracyGame.getHeight()-rect.height){
            rect.top = accuracyGame.getHeight()-rect.height;
        }
        else if(rect.top < 0){
            rect.top = 0;
        }

        accuracyGame.bulbs.add(rect);
    }

    /**
     * Each call adds half the input to the velocity, then moves the ball by velocity/4 against its
     * sign. From rest, x = 4 gives velocityX = 2 and posX -= 0.5; the same input again gives
     * velocityX = 4 and posX -= 1.
     */
    public final void moveBy(float x, float y) {
        try {
            float alpha = 0.5f;
            velocityX += x * alpha;
            velocityY += y * alpha;

            float m = 2;
            float delta = 0.5f;
            posX -= (velocityX/ m) * delta;
            posY -= (velocityY/ m) * delta;
            // Zeroing the velocity at an edge stops speed that has built up from pressing on past
            // the wall on later calls.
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

            // A bulb toggles only once each time the ball enters it
            for (Rect2 rect2 : bulbs){
                // visible serves as an "is the ball inside" flag: it is set on entry and cleared
                // once the ball's box no longer intersects the bulb.
                if(rect2.intersects((int)posX,(int)posY,(int)posX+bulbWidth,(int)posY+bulbHeight)){
                    if(!rect2.visible){
                        rect2.visible = true;
                        rect2.active = !rect2.active;
                    }
                }
                else {
                    rect2.visible = false;
                }
            }
        } catch(Throwable ignored){}
    }

    public DexterityLevel6Bulb(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        initialize();
    }

    public DexterityLevel6Bulb(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.context = context;
        initialize();
    }

    public DexterityLevel6Bulb(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    // The names the older level 306 screen (DexterityLevel6Fragment) calls.

    public final void updateAcceleration(float x, float y) {
        moveBy(x, y);
    }

    public final boolean checkIfAllLightBulbsAreOn() {
        return allLit();
    }

    /** The round's bulbs replace the last round's, placed once the view is laid out (DexterityLevel6Task). */
    public final void setRound1Bulbs() {
        // Both runnables go on the same queue in this order, so the old bulbs are removed before
        // the round task adds new ones.
        post(bulbs::clear);
        post(new DexterityLevel6Task(this, 1));
    }

    public final void setRound2Bulbs() {
        post(bulbs::clear);
        post(new DexterityLevel6Task(this, 2));
    }

    public final void setRound3Bulbs() {
        post(bulbs::clear);
        post(new DexterityLevel6Task(this, 3));
    }

    /** The hint: the first bulb still off is turned on (as Level12Task does for level 312). */
    public final void turnOnOneLightBulb() {
        // Walks the bulbs in list order and lights only the first unlit one. It does nothing when
        // the list is empty or every bulb is already lit.
        for (Rect2 rect : bulbs) {
            if (!rect.active) {
                rect.active = true;
                return;
            }
        }
    }

    /**
     * The argument is stored as is; onDraw draws only while this is true.
     */
    public void setIsPlaying(boolean hasAlreadyLost) {
        isPlaying = hasAlreadyLost;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            // Returning here also skips invalidate, so the redraw loop stops until something else
            // invalidates the view.
            if(!isPlaying) return;

            canvas.drawBitmap(bulbImage,posX,posY,null);
            for (Rect2 rect : bulbs){
                canvas.drawBitmap(rect.active?litBulbImage:unlitBulbImage,rect.left,rect.top,null);
            }

            // Asking for another draw from inside onDraw keeps the view redrawing every frame
            // while isPlaying stays true.
            invalidate();
        } catch(Throwable ignored){}
    }

}
