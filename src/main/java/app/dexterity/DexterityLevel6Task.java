/*
 * Fills a DexterityLevel6Bulb view with bulb rectangles, the layout picked by mode. Mode 0 only
 * caches the view's movement bounds; mode 1 adds a fixed 3-by-3 grid of nine; mode 2 adds ten at
 * random x on five rows, one left and one right per row; any other mode adds eleven: five near the
 * left edge, one centred and five near the right edge. Each rectangle goes through the static
 * DexterityLevel6Bulb.addBulb in listing order. All positions come from getWidth and getHeight, so
 * the task must run after the view is measured. In every adding mode exactly two rectangles get
 * true as the first Rect2 argument, one left and one right.
 */
package app.dexterity;

import geometry.Rect2;
import app.ui.util.RandomUtils;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb;

public final class DexterityLevel6Task implements Runnable {

    /**
     * Chooses the branch in run: 0, 1 and 2 are handled explicitly, and any other value selects
     * the eleven-bulb layout.
     */
    public final int mode;
    public final DexterityLevel6Bulb bulb;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DexterityLevel6Bulb bulbView = bulb;

                // Bounds are only set while maxX is still zero, so they are computed once; if the
                // view width equals bulbWidth, maxX stays 0 and the next mode-0 run computes
                // again.
                if ((float) bulbView.maxX == 0.0f) {
                    // These are the largest left and top offsets that keep a full-size bulb inside
                    // the view; a 900-wide view with bulbWidth 150 gives maxX 750.
                    bulbView.maxX = bulbView.getWidth() - bulbView.bulbWidth;
                    bulbView.maxY = bulbView.getHeight() - bulbView.bulbHeight;
                }
                break;
            case 1:
                // Grid trace for a 900×1200 view with 100-pixel small bulbs: columns at x 0, 400
                // and 800, rows at y 0, 550 and 1100, added column by column from top to bottom,
                // starting at (0, 0).
                var idx = bulb;

                // Add the first bulb
                DexterityLevel6Bulb.addBulb(idx, new Rect2(
                        false, 0, 0, idx.smallBulbWidth, idx.smallBulbHeight)
                );

                // Add the second bulb
                idx = bulb;
                // Left column at vertical centre, (1200 − 100) / 2 = 550 in the example; the first
                // of the two rectangles flagged true in this layout.
                var firstMidRecyclingRect = new Rect2(
                        true, 0, (idx.getHeight() - idx.smallBulbHeight) / 2, idx.smallBulbWidth, idx.smallBulbHeight
                );
                DexterityLevel6Bulb.addBulb(idx, firstMidRecyclingRect);

                // Add the third bulb
                idx = bulb;
                // Bottom-left: top edge at height minus smallBulbHeight, 1100 in the example, so
                // the bulb touches the bottom edge.
                var secondMidRecyclingRect = new Rect2(
                        false, 0, idx.getHeight() - idx.smallBulbHeight, idx.smallBulbWidth, idx.smallBulbHeight
                );

                DexterityLevel6Bulb.addBulb(idx, secondMidRecyclingRect);

                // Add the fourth bulb
                idx = bulb;
                // Column offsets here are computed from smallBulbHeight; in the example (900 −
                // 100) / 2 = 400 gives the top-centre bulb at (400, 0).
                var midHorizontalRecyclingRect = new Rect2(
                        false, (idx.getWidth() - idx.smallBulbHeight) / 2, 0, idx.smallBulbWidth, idx.smallBulbHeight
                );
                DexterityLevel6Bulb.addBulb(idx, midHorizontalRecyclingRect);

                // Add the fifth bulb
                idx = bulb;
                // Exact centre of the view, (400, 550) in the example.
                var centerRecyclingRect = new Rect2(
                        false, (idx.getWidth() - idx.smallBulbHeight) / 2, (idx.getHeight() - idx.smallBulbHeight) / 2, idx.smallBulbWidth, idx.smallBulbHeight
                );
                DexterityLevel6Bulb.addBulb(idx, centerRecyclingRect);

                // Add the sixth bulb
                idx = bulb;
                var centerAgainRecyclingRect = new Rect2(
                        false, (idx.getWidth() - idx.smallBulbHeight) / 2, idx.getHeight() - idx.smallBulbHeight, idx.smallBulbWidth, idx.smallBulbHeight
                );
                DexterityLevel6Bulb.addBulb(idx, centerAgainRecyclingRect);

                // Add the seventh bulb
                idx = bulb;
                // Right column starts at width minus smallBulbHeight, 800 in the example, so a
                // square bulb touches the right edge.
                var midHorizontalTopRightRecyclingRect = new Rect2(
                        false, idx.getWidth() - idx.smallBulbHeight, 0, idx.smallBulbWidth, idx.smallBulbHeight
                );
                DexterityLevel6Bulb.addBulb(idx, midHorizontalTopRightRecyclingRect);

                // Add the eighth bulb
                idx = bulb;
                // Right-middle bulb at (800, 550), the second rectangle flagged true in the grid.
                var midHorizontalMiddleRightRecyclingRect = new Rect2(
                        true, idx.getWidth() - idx.smallBulbHeight, (idx.getHeight() - idx.smallBulbHeight) / 2, idx.smallBulbWidth, idx.smallBulbHeight
                );
                DexterityLevel6Bulb.addBulb(idx, midHorizontalMiddleRightRecyclingRect);

                // Add the ninth bulb
                idx = bulb;
                var midHorizontalBottomRightRecyclingRect = new Rect2(
                        false, idx.getWidth() - idx.smallBulbHeight, idx.getHeight() - idx.smallBulbHeight, idx.smallBulbWidth, idx.smallBulbHeight
                );
                DexterityLevel6Bulb.addBulb(idx, midHorizontalBottomRightRecyclingRect);

                break;
            case 2:
                idx = bulb;

                // Rows are sixths of the height: 1200 / 6 = 200 puts the five rows at y 200, 400,
                // 600, 800 and 1000, with no row at y 0; integer division drops any remainder.
                final var adjustedBulbHeight = idx.getHeight() / 6;
                // Bulb in first third of screen
                var randomMarginLeftEdge = RandomUtils.randomInRange( 0, (idx.getWidth() / 3));
                // Rows 1, 3 and 5 on the left draw x between 0 and a third of the width, 0 to 300
                // for a 900-wide view.
                var newRect = new Rect2(false, randomMarginLeftEdge, adjustedBulbHeight, idx.smallBulbWidth, idx.smallBulbHeight);
                DexterityLevel6Bulb.addBulb(idx, newRect);

                // Bulb in middle of screen
                var randomMiddleScreenLeft = RandomUtils.randomInRange(idx.smallBulbWidth, (idx.getWidth() - idx.smallBulbWidth) / 2);

                // Rows 2 and 4 on the left draw x between smallBulbWidth and (width −
                // smallBulbWidth) / 2, 100 to 400 in the example.
                var secondAddBulbRect = new Rect2(false, randomMiddleScreenLeft, adjustedBulbHeight * 2, idx.smallBulbWidth, idx.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(idx, secondAddBulbRect);

                // Add the third Bulb
                idx = bulb;
                // Third-row left bulb, the first of the two flagged true in this layout.
                var leftCenteredRect = new Rect2(true, RandomUtils.randomInRange( 0, (idx.getWidth() / 3)), adjustedBulbHeight * 3, idx.smallBulbWidth, idx.smallBulbHeight);
                DexterityLevel6Bulb.addBulb(idx, leftCenteredRect);

                // Add the forth bulb
                    idx = bulb;
                final var centeredRect = new Rect2(false, RandomUtils.randomInRange(idx.smallBulbWidth, (idx.getWidth() - idx.smallBulbWidth) / 2), adjustedBulbHeight * 4, idx.smallBulbWidth, idx.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(idx, centeredRect);

                // Add the fifth Bulb
                idx = bulb;
                final var fifthLeftRect = new Rect2(false, RandomUtils.randomInRange(0,idx.getWidth() / 3), adjustedBulbHeight * 5, idx.smallBulbWidth, idx.smallBulbHeight);
                DexterityLevel6Bulb.addBulb(idx, fifthLeftRect);

                // Add the Sixth Bulb
                idx = bulb;
                // Right bulbs on rows 1, 2 and 4 draw x between (width + smallBulbWidth) / 2 and
                // width − smallBulbWidth, 500 to 800 in the example.
                final var sixthRightRect = new Rect2(false, RandomUtils.randomInRange((idx.getWidth() + idx.smallBulbWidth) / 2,idx.getWidth() - idx.smallBulbWidth), adjustedBulbHeight, idx.smallBulbWidth, idx.smallBulbHeight);
                DexterityLevel6Bulb.addBulb(idx, sixthRightRect);

                // Add  the seventh Bulb
                idx = bulb;
                final var seventhMiddleRect = new Rect2(false, RandomUtils.randomInRange((idx.getWidth() + idx.smallBulbWidth) / 2,idx.getWidth() - idx.smallBulbWidth), adjustedBulbHeight * 2, idx.smallBulbWidth, idx.smallBulbHeight);
                DexterityLevel6Bulb.addBulb(idx, seventhMiddleRect);

                // Add the eighth Bulb
                idx = bulb;
                // Rows 3 and 5 on the right subtract a random 100 to 200 from the width instead,
                // giving x 700 to 800; this third-row bulb is the second one flagged true.
                final var eighthBottomRect = new Rect2(true, idx.getWidth() - RandomUtils.randomInRange(idx.smallBulbWidth, idx.smallBulbWidth * 2), adjustedBulbHeight * 3, idx.smallBulbWidth, idx.smallBulbHeight);
                DexterityLevel6Bulb.addBulb(idx, eighthBottomRect);

                //Add the ninth bulb
                idx = bulb;
                final var ninthCenteredLeftRect = new Rect2(false, RandomUtils.randomInRange((idx.getWidth() + idx.smallBulbWidth) / 2,(idx.getWidth() - idx.smallBulbWidth)), adjustedBulbHeight * 4, idx.smallBulbWidth, idx.smallBulbHeight);
                DexterityLevel6Bulb.addBulb(idx, ninthCenteredLeftRect);

                // Add the tenth bulb
                idx = bulb;
                final var tenRight = new Rect2(false, idx.getWidth() - RandomUtils.randomInRange(idx.smallBulbWidth, idx.smallBulbWidth * 2), adjustedBulbHeight * 5, idx.smallBulbWidth, idx.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(idx, tenRight);

                break;
            default:
                var j = bulb;

                // Default trace for a 900×1200 view with 100-pixel bulbs: left bulbs take x from 0
                // to 100 on rows 200 to 1000, the centre bulb sits at (400, 550), and right bulbs
                // take x = 900 − (100 to 200), that is 700 to 800, on the same rows.
                final var leftRectEdge = RandomUtils.randomInRange(0,j.smallBulbWidth);
                // Same sixth-of-height rows as mode 2, so row k is at k × height / 6.
                var adjustedHeight = j.getHeight() / 6;

                // Add the first bulb
                j = bulb;
                // Only this first left bulb uses the pre-drawn leftRectEdge; the later left bulbs
                // each draw their own x.
                var firstLeftRect = new Rect2(false, leftRectEdge, adjustedHeight, j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, firstLeftRect);

                // Add the second bulb
                j = bulb;
                var secondLeftRect =  new Rect2(false, RandomUtils.randomInRange(0,j.smallBulbWidth), (adjustedHeight * 2), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, secondLeftRect);

                // Add the third bulb
                j = bulb;
                // Third-row left bulb, the first of the two flagged true in this layout.
                var thirdLeftRect = new Rect2(true, RandomUtils.randomInRange(0,j.smallBulbWidth), (adjustedHeight * 3), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, thirdLeftRect);

                // Add the forth bulb
                j = bulb;
                var vLeftView = new Rect2(false, RandomUtils.randomInRange(0,j.smallBulbWidth), (adjustedHeight * 4), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, vLeftView);

                // Add the fifth bulb
                j = bulb;
                var vLeftestView = new Rect2(false, RandomUtils.randomInRange(0,j.smallBulbWidth), (adjustedHeight * 5), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, vLeftestView);

                j = bulb;
                // The centre offsets subtract smallBulbHeight on both axes; with the example sizes
                // the bulb lands at (400, 550).
                var midLeftScreenLeftEdge = (j.getWidth() - j.smallBulbHeight) / 2;

                var midLeftScreenTopEdge = ((j.getHeight() - j.smallBulbHeight) / 2);

                // Add the center bulb
                var midScreenBulb = new Rect2(false, midLeftScreenLeftEdge, midLeftScreenTopEdge, j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, midScreenBulb);

                // Add the first top right bulb
                var topRightLeftEdge = j.getWidth() - (RandomUtils.randomInRange(j.smallBulbWidth, j.smallBulbWidth * 2));

                var randomTopRightRect = new Rect2(false, topRightLeftEdge, adjustedHeight, j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, randomTopRightRect);

                // Add the second top right bulb
                var secondTopRightEdge = j.getWidth() - (RandomUtils.randomInRange(j.smallBulbWidth, j.smallBulbWidth * 2));

                var secondRandOptions =
                    new Rect2(false, secondTopRightEdge, (adjustedHeight * 2), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, secondRandOptions);

                // Add the forth right bulb
                var forthRightBulbStart = j.getWidth() - (RandomUtils.randomInRange(j.smallBulbWidth, j.smallBulbWidth * 2));

                // Third-row right bulb, the second one flagged true.
                var forthTopRightRndOptions = new Rect2(true, forthRightBulbStart, (adjustedHeight * 3), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, forthTopRightRndOptions);

                var fifthRightBulbStart = j.getWidth() - (RandomUtils.randomInRange(j.smallBulbWidth, j.smallBulbWidth * 2));

                var fifthTopRightRandomOptions = new Rect2(false, fifthRightBulbStart, (adjustedHeight * 4), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, fifthTopRightRandomOptions);

                var bulbStart = j.getWidth() - (RandomUtils.randomInRange(j.smallBulbWidth, j.smallBulbWidth * 2));

                var sixthTopRightRandomOption = new Rect2(false, bulbStart, (adjustedHeight * 5), j.smallBulbWidth, j.smallBulbHeight);

                DexterityLevel6Bulb.addBulb(j, sixthTopRightRandomOption);

                break;
        }
    }

    /**
     * mode is fixed here; the caller picks the layout by passing 0, 1, 2 or any other value.
     */
    public DexterityLevel6Task(DexterityLevel6Bulb dexterityLevel6Bulb,int mode) {
        this.mode = mode;
        this.bulb = dexterityLevel6Bulb;
    }
}
