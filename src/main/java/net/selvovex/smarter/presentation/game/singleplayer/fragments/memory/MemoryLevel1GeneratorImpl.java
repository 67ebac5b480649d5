/*
 * Supplies fixed grid content for five levels. generate turns a level number into a list of
 * sixteen pairs, each holding 0 and a drawable resource id. getColumnsAndRows gives a 4 by 4 grid,
 * and getCorrectCountToWinRound gives 1. The list size matches the grid, since 4 × 4 = 16 cells
 * for every supported level. The class keeps no state, so each call builds a fresh list and the
 * three methods may be called in any order.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator;
import net.selvovex.smarter.R;

public class MemoryLevel1GeneratorImpl implements BaseGridLayoutLevelGenerator {

    @Override
    public List<RPairDouble<Integer, Integer>> generate(int level) {
		// Each of levels 1 to 5 has its own builder, although all five build the same entries.
		// Separate builders let one level's content change without touching the others.
		switch (level) {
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
		}
        // Any other level number, including 0 and negatives, falls through to null rather than an
        // empty list, so a caller must check the result before iterating it.
        return null;
    }


    /**
     * Builds sixteen pairs in a fixed order, with no drawable repeated. The first value is always
     * 0 and the second is an object drawable id. The list is a new ArrayList on every call, so a
     * caller may shuffle or edit it without affecting later calls.
     */
    private List<RPairDouble<Integer, Integer>> generateLevel1(){
        List<RPairDouble<Integer, Integer>> pairDoubles = new ArrayList<>();
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_boat_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_camera_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_cart_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pen_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pencil_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_phone_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_picture_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_plane_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_print_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_recorder_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_restaurant_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_scissors_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shirt_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shoe_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_tower_black));
        pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_wallet_black));


        // Sixteen entries exactly fill the 4 by 4 grid that getColumnsAndRows reports for this
        // level. Adding or removing an entry breaks that match unless the grid size changes with
        // it.
        return pairDoubles;
    }

	/**
	 * Returns the same sixteen pairs, in the same order, as level 1, but as a separate list
	 * instance.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel2(){
		List<RPairDouble<Integer, Integer>> pairDoubles = new ArrayList<>();
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_boat_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_camera_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_cart_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pen_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pencil_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_phone_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_picture_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_plane_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_print_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_recorder_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_restaurant_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_scissors_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shirt_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shoe_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_tower_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_wallet_black));


		return pairDoubles;
	}

	/**
	 * Returns the same sixteen pairs as levels 1 and 2, again in a new list on each call.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel3(){
		List<RPairDouble<Integer, Integer>> pairDoubles = new ArrayList<>();
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_boat_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_camera_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_cart_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pen_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pencil_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_phone_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_picture_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_plane_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_print_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_recorder_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_restaurant_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_scissors_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shirt_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shoe_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_tower_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_wallet_black));


		return pairDoubles;
	}

	/**
	 * Returns the same sixteen pairs as the lower levels, in a fresh list.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel4(){
		List<RPairDouble<Integer, Integer>> pairDoubles = new ArrayList<>();
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_boat_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_camera_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_cart_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pen_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pencil_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_phone_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_picture_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_plane_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_print_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_recorder_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_restaurant_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_scissors_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shirt_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shoe_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_tower_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_wallet_black));


		return pairDoubles;
	}

	/**
	 * Returns the same sixteen pairs as levels 1 to 4, in a fresh list. This is the highest level
	 * that generate supports.
	 */
	private List<RPairDouble<Integer, Integer>> generateLevel5(){
		List<RPairDouble<Integer, Integer>> pairDoubles = new ArrayList<>();
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_boat_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_camera_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_cart_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pen_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_pencil_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_phone_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_picture_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_plane_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_print_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_recorder_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_restaurant_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_scissors_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shirt_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_shoe_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_tower_black));
		pairDoubles.add(new RPairDouble<>(0, R.drawable.ic_object_wallet_black));


		return pairDoubles;
	}


			/**
			 * The value does not depend on the level at all. Even level numbers for which generate
			 * returns null get 1.
			 */
			@Override
	    public int getCorrectCountToWinRound(int level) {
		        return 1;
	    }

    @Override
    public RPairDouble<Integer, Integer> getColumnsAndRows(int level) {
		// All five explicit cases give 4 by 4. Because both values are equal, swapping the order
		// of the pair changes nothing for now. Any per-level change must keep the cell count equal
		// to that level's list size.
		switch (level) {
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
        // Unlike generate, an unsupported level still gets a 4 by 4 grid here, so a caller can get
        // a grid size for a level that has no content.
        return new RPairDouble<>(4, 4);
    }

}
