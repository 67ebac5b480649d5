/*
 * An Apple subtype that passes 10 and Color.GREEN to the Apple constructor along with the field,
 * snake and radius, and logs each creation at verbose level.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

class GreenApple extends Apple {


    public GreenApple(Point fieldDimensions, Snake snake, int radius) {
        super(fieldDimensions, snake, radius, 10, Color.GREEN);
        Log.v("GreenApple", "Green apple created");
    }

}
