/*
 * Builds a round of falling tiles for a DexterityLevel21Fragment in steps picked by mode. Mode 0
 * only resizes the box; mode 1 posts mode 2 on the box view; mode 2 clears the old number views,
 * resizes the box and posts mode 3 on the game layout. Mode 3, or any mode above 2, creates
 * timeLimit tiles and starts each one through a mode 0 TileAnimTask.
 */
package app.dexterity;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.Iterator;

import app.ui.util.RandomUtils;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel21Fragment;

public final class TileSpawnTask implements Runnable {
    private final DexterityLevel21Fragment fragment;

    public TileSpawnTask(DexterityLevel21Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final int mode;

    @Override
    public final void run() {
        DexterityLevel21Fragment level = fragment;
        switch (mode) {
            case 0: {
                int initialIndex = DexterityLevel21Fragment.INITIAL_INDEX;
                level.resizeBox();
                return;
            }
            case 1: {
                int initialIndex = DexterityLevel21Fragment.INITIAL_INDEX;
                // View.post defers mode 2 to the UI thread's queue instead of running it now.
                level.getBox().post(new TileSpawnTask(level, 2));
                return;
            }
            case 2: {
                int initialIndex = DexterityLevel21Fragment.INITIAL_INDEX;
                level.clearNumberViews();
                level.resizeBox();
                level.getGameLayout().post(new TileSpawnTask(fragment, 3));
                return;
            }
            default: {
                // Spawn the tiles above the layout, alternating between the left and right half
                int initialIndex = DexterityLevel21Fragment.INITIAL_INDEX;
                // Tiles are square, one ninth of the layout width, e.g. 1080 / 9 = 120.
                int boxWidth = level.getGameLayout().getWidth() / 9;
                // Indexes run from 0 to timeLimit - 1; a timeLimit of 0 or less creates no tiles.
                Iterator iterator = kotlin.ranges.RangesKt.until(0, level.timeLimit).iterator();

                while (iterator.hasNext()) {
                    int i = ((kotlin.collections.IntIterator) iterator).nextInt();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(boxWidth, boxWidth);

                    // Even indexes go left and odd ones right, so consecutive tiles alternate
                    // halves; with width 1080 the left margin is drawn from 60 to 540 or from 540
                    // to 960.
                    if (i % 2 == 0) {
                        params.leftMargin = RandomUtils.randomBetween(boxWidth / 2, level.getGameLayout().getWidth() / 2);
                    } else {

                        params.leftMargin = RandomUtils.randomBetween(level.getGameLayout().getWidth() / 2, level.getGameLayout().getWidth() - boxWidth);
                    }

                    // Rules 10 and 9 are RelativeLayout's ALIGN_PARENT_TOP and ALIGN_PARENT_LEFT,
                    // so leftMargin counts from the layout's left edge.
                    params.addRule(10);
                    params.addRule(9);
                    RImageView view = new RImageView(level.getGameLayout().getContext());
                    view.setLayoutParams(params);
                    view.setVisibility(View.INVISIBLE);
                    view.setImageResource(level.imageResIds[RandomUtils.randomUpTo(level.imageResIds.length - 1)]);
                    level.getGameLayout().addView(view);
                    // intervalMs lives on the fragment and restarts at 2800 for index 0: 2500
                    // after index 5, 2250 after 10, 1750 after 15, 550 after 39, unchanged for 40
                    // to 45, then 50 less per tile.
                    switch (i) {
                        case 0:
                            level.intervalMs = 2800L;
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            level.intervalMs -= 60L;
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            level.intervalMs -= 100L;
                            break;
                        default:
                            switch (i) {
                                case 40:
                                case 41:
                                case 42:
                                case 43:
                                case 44:
                                case 45:
                                    break;
                                default:
                                    level.intervalMs -= 50L;
                            }
                    }

                    long randomExtra = RandomUtils.randomBetween(50, 200);
                    long localIntervalMs = level.intervalMs;
                    long startDelay = localIntervalMs + randomExtra;
                    // A zero-length animation moves the hidden tile to y = -boxWidth, one tile
                    // side above the top; its end action starts the fall, passing intervalMs plus
                    // 50 to 200 ms as the TileAnimTask duration.
                    view.animate().setDuration(0L).y((float)(-boxWidth)).withEndAction(new TileAnimTask(view, fragment, i, startDelay, 0)).start();
                }

                return;
            }
        }
    }
}
