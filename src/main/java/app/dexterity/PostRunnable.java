/*
 * Posted task for a falling-tile level, staged by mode: mode 1 posts a mode-2 task on the box;
 * mode 2 resets the board, resizes the box and posts a mode-3 task on the game layout; mode 0 only
 * resizes the box; any higher mode creates getTargetCount() tiles. Each tile gets a random image
 * and a start delay drawn from the fragment's shrinking showDelay, then hands off to TileAnimTask
 * in mode 2.
 */
package app.dexterity;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.Iterator;

import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8Fragment_22_1;

import app.ui.util.RandomUtils;

public final class PostRunnable implements Runnable {
    public final int mode;
    public final DexterityLevel8Fragment_22_1 fragment;

    public PostRunnable(DexterityLevel8Fragment_22_1 dexterityLevel8Fragment_22_1, int i) {
        this.mode = i;
        this.fragment = dexterityLevel8Fragment_22_1;
    }

    @Override
    public final void run() {

        DexterityLevel8Fragment_22_1 level = this.fragment;
        switch (this.mode) {
            case 0: {
                int initialIndex = DexterityLevel8Fragment_22_1.INITIAL_INDEX;
                level.resizeBox();
                break;
            }
            case 1: {
                int initialIndex = DexterityLevel8Fragment_22_1.INITIAL_INDEX;
                level.getBox().post(new PostRunnable(level, 2));
                break;
            }
            case 2: {
                int initialIndex = DexterityLevel8Fragment_22_1.INITIAL_INDEX;
                level.resetBoard();
                level.resizeBox();
                level.getGameLayout().post(new PostRunnable(level, 3));
                break;
            }
            default: {
                var initialIndex = DexterityLevel8Fragment_22_1.INITIAL_INDEX;
                int cellSize;
                // A ninth of the measured layout width, read once; an 810-px layout gives 90-px
                // tiles.
                cellSize = level.getGameLayout().getWidth() / 9;
                Iterator iterator = kotlin.ranges.RangesKt.until(0, level.getTargetCount()).iterator();

                while (iterator.hasNext()) {
                    int i = ((kotlin.collections.IntIterator) iterator).nextInt();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cellSize, cellSize);
                    // Even indices go left of centre and odd ones right; both ranges end early
                    // enough that the tile stays within the layout width.
                    if (i % 2 == 0) {
                        lp.leftMargin = RandomUtils.randomInRange(cellSize / 2, level.getGameLayout().getWidth() / 2);
                    } else {
                        lp.leftMargin = RandomUtils.randomInRange(level.getGameLayout().getWidth() / 2, level.getGameLayout().getWidth() - cellSize);
                    }

                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    RImageView fimgv = (new RImageView(level.getGameLayout().getContext()));
                    fimgv.setLayoutParams(lp);
                    fimgv.setVisibility(View.INVISIBLE);
                    int[] imgvSet = level.imageResIds;
                    // The image index comes from randomUpTo with length − 1 as its bound.
                    fimgv.setImageResource(imgvSet[RandomUtils.randomUpTo(imgvSet.length - 1)]);
                    level.getGameLayout().addView(fimgv);
                    // The delay shrinks faster for the first tiles
                    if (i != 0) {
                        // Trace: tile 0 resets showDelay to 3000, tiles 1 to 5 take 60 each down
                        // to 2700, then each later tile takes 40, so tile 6 gets 2660 and tile 10
                        // gets 2500.
                        if (i != 1 && i != 2 && i != 3 && i != 4 && i != 5) {
                            level.showDelay -= 40;
                        } else {
                            level.showDelay -= 60;
                        }
                    } else {
                        // Resetting at index 0 makes every batch start from 3000, whatever the
                        // previous batch left on the fragment.
                        level.showDelay = 3000;
                    }

                    // Adds 50 to 200 of jitter; tile 5 with a draw of 120 gets 2700 + 120 = 2820.
                    long showDelay = level.showDelay + (RandomUtils.randomInRange(50, 200));

                    // Instantly moves the tile just above the top edge, then starts TileAnimTask
                    // in mode 2 with this tile's index and delay.
                    fimgv.animate().setDuration(0).y(-(float) cellSize).withEndAction(new TileAnimTask(fimgv, level, i, showDelay, 2)).start();
                }
            }

        }
    }
}
