/*
 * Describes a five-round grid level whose board is the pair (4, 4) from getColumnsAndRows in every
 * round, and which needs one correct answer per round from getCorrectCountToWinRound. generate
 * returns, for any round number, a fresh list of 16 pairs, one per cell of a 4 by 4 board. Each
 * pair joins the value 0 with a black-variant drawable id, and no image repeats within a list. The
 * five round builders hold the same 16 images in the same order, so every round, including
 * out-of-range ones, yields equal content; only the list objects differ between calls.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class MemoryLevel16GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int roundNumber) {
        // Rounds 1 to 5 each get the pair (4, 4); separate cases let one round be resized without
        // touching the others.
        switch (roundNumber){
            case 1:
                return new RPairDouble<>(4, 4);
            case 2:
                return new RPairDouble<>(4, 4);
            case 3:
                return new RPairDouble<>(4, 4);
            case 4:
                return new RPairDouble<>(4, 4);
            case 5:
                return new RPairDouble<>(4, 4);
        }

        // Any other round number, such as 0, a negative value or 6, also gets (4, 4), so the board
        // size never varies with the round.
        return new RPairDouble<>(4, 4);
    }

    @Override
    public int getCorrectCountToWinRound(int roundNumber) {
        // The round number is ignored, and every round asks for exactly one correct answer.
        return 1;
    }


    @Override
    public List<RPairDouble<Integer, Integer>> generate(int round) {
        // Each of rounds 1 to 5 maps to its own builder. Every other value reuses round 5's
        // builder, so this method never returns null.
        switch (round){
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
            case 3:
                return generateLevel3();
            case 4:
                return generateLevel4();
            case 5:
                return generateLevel5();
            // For example, round 0 or round 7 returns the same 16 entries as round 5.
            default:
                return generateLevel5();
        }

    }

    /**
     * This builds round 1's 16 entries, which equals the 4 columns times 4 rows given by
     * getColumnsAndRows for this round.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1(){
        List<RPairDouble<Integer, Integer>> resources = new ArrayList<>();

        // The same boxed 0 goes into the first slot of every pair in this list.
        final Integer pos = 0;
        // Each pair takes pos first and a drawable id second. The order of these calls is the
        // order of the returned list, with boat at index 0 and wallet at index 15.
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_boat_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_camera_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_cart_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pen_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pencil_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_phone_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_picture_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_plane_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_print_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_recorder_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_restaurant_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_scissors_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shirt_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shoe_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_tower_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_wallet_black));

        // A new list is built on each call, so a caller that shuffles or edits it does not change
        // what later calls return.
        return resources;
    }

    /**
     * Round 2 has the same 16 images in the same order as round 1, and every first value is again
     * 0.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel2(){
        List<RPairDouble<Integer, Integer>> resources = new ArrayList<>();

        // A separate boxed 0 is used for this round's pairs.
        final Integer pos = 0;
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_boat_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_camera_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_cart_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pen_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pencil_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_phone_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_picture_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_plane_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_print_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_recorder_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_restaurant_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_scissors_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shirt_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shoe_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_tower_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_wallet_black));

        return resources;
    }

    /**
     * Round 3's content is identical to rounds 1 and 2: 16 pairs, first value 0, same image order.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel3(){
        List<RPairDouble<Integer, Integer>> resources = new ArrayList<>();

        final Integer pos = 0;
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_boat_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_camera_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_cart_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pen_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pencil_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_phone_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_picture_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_plane_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_print_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_recorder_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_restaurant_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_scissors_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shirt_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shoe_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_tower_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_wallet_black));

        return resources;
    }

    /**
     * Round 4's content is identical to the other rounds, still one entry per cell of the 4 by 4
     * board.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel4(){
        List<RPairDouble<Integer, Integer>> resources = new ArrayList<>();

        final Integer pos = 0;
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_boat_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_camera_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_cart_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pen_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pencil_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_phone_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_picture_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_plane_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_print_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_recorder_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_restaurant_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_scissors_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shirt_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shoe_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_tower_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_wallet_black));

        return resources;
    }


    /**
     * Round 5 also serves every round number outside 1 to 5, through generate's default branch, so
     * a change here reaches those rounds too.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel5(){
        List<RPairDouble<Integer, Integer>> resources = new ArrayList<>();

        // As in the other rounds, every pair starts with 0, and only the second value tells the
        // entries apart.
        final Integer pos = 0;
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_boat_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_camera_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_cart_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pen_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_pencil_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_phone_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_picture_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_plane_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_print_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_recorder_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_restaurant_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_scissors_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shirt_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_shoe_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_tower_black));
        resources.add(new RPairDouble<>(pos, R.drawable.ic_object_wallet_black));

        // The list holds 16 entries, filling the 4 by 4 board with no image repeated.
        return resources;
    }
}
