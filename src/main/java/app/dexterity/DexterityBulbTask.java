/*
 * Places bulbs on a level's bulb view in a layout chosen by mode. Mode 0 works out how far a bulb
 * can move, as the view size minus the bulb's base size, and stores it in the view's maxX and
 * maxY. Modes 1 and up read those values to build Rect2 areas and pass each one to addClamped.
 * Mode 1 therefore needs mode 0 to have run once the view has a size, or all four corners land at
 * (0, 0). Modes 2 and above share the same five-row layout.
 */
package app.dexterity;

import app.ui.util.RandomUtils;
import geometry.Rect2;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb;

public final class DexterityBulbTask implements Runnable {
    private final DexterityLevel1Bulb bulb;

    public DexterityBulbTask(DexterityLevel1Bulb bulb, int mode) {
        this.mode = mode;
        this.bulb = bulb;
    }

    /**
     * Selects the step run() takes: 0 caches the range, 1 fills the corners, and any other value
     * fills five rows.
     */
    private final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Cache the movable range once the view has a size
                DexterityLevel1Bulb dexterityLevel1Bulb = bulb;
                // A maxX of 0 marks the range as not yet computed, so later mode 0 runs leave it
                // alone; a view exactly baseWidth wide yields 0 again and is recomputed each time.
                if (dexterityLevel1Bulb.maxX == 0.0f) {
                    // Example: width 1080 and baseWidth 120 give maxX 960; height 1600 and
                    // baseHeight 120 give maxY 1480.
                    dexterityLevel1Bulb.maxX = (float) (dexterityLevel1Bulb.getWidth() - dexterityLevel1Bulb.baseWidth);
                    DexterityLevel1Bulb dexterityLevel1Bulb2 = bulb;
                    dexterityLevel1Bulb2.maxY = (float) (dexterityLevel1Bulb2.getHeight() - dexterityLevel1Bulb2.baseHeight);
                }
                return;
            }
            case 1: {
                // One bulb in each corner
                DexterityLevel1Bulb dexterityLevel1Bulb = bulb;
                // Top-left corner; each area takes the icon size, not the base size used for the
                // range.
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb, new Rect2(false, 0, 0, dexterityLevel1Bulb.iconWidth, dexterityLevel1Bulb.iconHeight));
                DexterityLevel1Bulb dexterityLevel1Bulb3 = bulb;
                // Top-right, with x taken from maxX truncated to an int.
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb3, new Rect2(false, (int) dexterityLevel1Bulb3.maxX, 0, dexterityLevel1Bulb3.iconWidth, dexterityLevel1Bulb3.iconHeight));
                DexterityLevel1Bulb dexterityLevel1Bulb4 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb4, new Rect2(false, 0, (int) dexterityLevel1Bulb4.maxY, dexterityLevel1Bulb4.iconWidth, dexterityLevel1Bulb4.iconHeight));
                DexterityLevel1Bulb dexterityLevel1Bulb5 = bulb;
                // Bottom-right uses both limits, e.g. (960, 1480) with the numbers above.
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb5, new Rect2(false, (int) dexterityLevel1Bulb5.maxX, (int) dexterityLevel1Bulb5.maxY, dexterityLevel1Bulb5.iconWidth, dexterityLevel1Bulb5.iconHeight));
                return;
            }
            case 2: {
                // One bulb per row at a random horizontal position
                DexterityLevel1Bulb dexterityLevel1Bulb = bulb;
                // Integer division splits the height into six bands and rows go at multiples 1 to
                // 5, so nothing is placed at y 0 or in the last band; height 1600 gives rowHeight
                // 266 and rows at 266, 532, 798, 1064 and 1330.
                int rowHeight = dexterityLevel1Bulb.getHeight() / 6;
                DexterityLevel1Bulb dexterityLevel1Bulb2 = bulb;

                // x is drawn between 15% and 75% of maxX, both truncated; maxX 960 gives
                // randomBetween(144, 720).
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb2.maxX * 0.15)), ((int) (dexterityLevel1Bulb2.maxX * 0.75))), rowHeight, dexterityLevel1Bulb2.iconWidth, dexterityLevel1Bulb2.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb3 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb3, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb3.maxX * 0.15)), ((int) (dexterityLevel1Bulb3.maxX * 0.75))), rowHeight * 2, dexterityLevel1Bulb3.iconWidth, dexterityLevel1Bulb3.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb4 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb4, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb4.maxX * 0.15)), ((int) (dexterityLevel1Bulb4.maxX * 0.75))), rowHeight * 3, dexterityLevel1Bulb4.iconWidth, dexterityLevel1Bulb4.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb5 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb5, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb5.maxX * 0.15)), ((int) (dexterityLevel1Bulb5.maxX * 0.75))), rowHeight * 4, dexterityLevel1Bulb5.iconWidth, dexterityLevel1Bulb5.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb6 = bulb;
                // Each row draws its own x, so the bulbs line up vertically only by chance.
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb6, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb6.maxX * 0.15)), ((int) (dexterityLevel1Bulb6.maxX * 0.75))), rowHeight * 5, dexterityLevel1Bulb6.iconWidth, dexterityLevel1Bulb6.iconHeight));
                return;
            }
            // Any mode other than 0 and 1 repeats the mode 2 layout exactly.
            default: {
                DexterityLevel1Bulb dexterityLevel1Bulb = bulb;
                int rowHeight = dexterityLevel1Bulb.getHeight() / 6;
                DexterityLevel1Bulb dexterityLevel1Bulb2 = bulb;

                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb2.maxX * 0.15)), ((int) (dexterityLevel1Bulb2.maxX * 0.75))), rowHeight, dexterityLevel1Bulb2.iconWidth, dexterityLevel1Bulb2.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb3 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb3, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb3.maxX * 0.15)), ((int) (dexterityLevel1Bulb3.maxX * 0.75))), rowHeight * 2, dexterityLevel1Bulb3.iconWidth, dexterityLevel1Bulb3.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb4 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb4, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb4.maxX * 0.15)), ((int) (dexterityLevel1Bulb4.maxX * 0.75))), rowHeight * 3, dexterityLevel1Bulb4.iconWidth, dexterityLevel1Bulb4.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb5 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb5, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb5.maxX * 0.15)), ((int) (dexterityLevel1Bulb5.maxX * 0.75))), rowHeight * 4, dexterityLevel1Bulb5.iconWidth, dexterityLevel1Bulb5.iconHeight));

                DexterityLevel1Bulb dexterityLevel1Bulb6 = bulb;
                DexterityLevel1Bulb.addClamped(dexterityLevel1Bulb6, new Rect2(false, RandomUtils.randomBetween(((int) (dexterityLevel1Bulb6.maxX * 0.15)), ((int) (dexterityLevel1Bulb6.maxX * 0.75))), rowHeight * 5, dexterityLevel1Bulb6.iconWidth, dexterityLevel1Bulb6.iconHeight));
                return;
            }
        }
    }
}
