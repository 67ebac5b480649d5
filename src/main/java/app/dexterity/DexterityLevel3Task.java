/*
 * Lights one bulb per run: mode 0 posts a mode-1 copy onto the bulb view's queue, and mode 1 walks
 * the view's items list in order and sets active on the first Rect2 that is still inactive.
 */
package app.dexterity;

import java.util.ArrayList;
import java.util.Iterator;

import geometry.Rect2;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1;

public final class DexterityLevel3Task implements Runnable {

    public final int mode;
    public final DexterityLevel3Fragment_1 fragment;

    public DexterityLevel3Task(DexterityLevel3Fragment_1 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        DexterityLevel3Fragment_1 level = this.fragment;

        switch (this.mode) {
            case 0: {
                int defaultValue = DexterityLevel3Fragment_1.DEFAULT_VALUE;
                level.getBulbView().post(new DexterityLevel3Task(level, 1));
                break;
            }

            default: {
                var defaultValue = DexterityLevel3Fragment_1.DEFAULT_VALUE;
                // items is cast to ArrayList, so list order decides which bulb lights next; when
                // every bulb is already active the loop ends with no change.
                Iterator idx = ((ArrayList) level.getBulbView().items).iterator();

                // Activates the first inactive bulb
                while (idx.hasNext()) {
                    Rect2 bulb = (Rect2) idx.next();
                    if (!bulb.active) {
                        bulb.active = true;

                        // Stopping here limits each run to exactly one newly active bulb.
                        break;
                    }
                }
            }
        }
    }
}
