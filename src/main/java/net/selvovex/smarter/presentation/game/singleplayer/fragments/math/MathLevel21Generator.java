/*
 * Generates multiple-choice multiplication questions in which the expected answer is the factor
 * pair with the largest product. Each round generator shuffles one of two fixed pair pools, takes
 * the first four pairs, and sorts them by product in descending order. It then formats each pair
 * as a factor-times-factor string, flipping factor order at random per pair. The first-placed pair
 * is passed both as the third constructor argument and as the first of four option strings. The
 * two pools are filled once in the constructor, and every later call reshuffles them in place.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.math;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator;
import net.selvovex.smarter.R;
import net.selvovex.smarter.utils.RProperties;
import net.selvovex.smarter.utils.RRandom;
import net.selvovex.smarter.utils.RStringUtils;

public class MathLevel21Generator implements BaseQuizzTextGenerator {

	/**
	 * Easier pool of twelve pairs, used for levels 1 to 3. Its products run 4, 6, 8, 9, 10, 12,
	 * 14, 15, 16, 18, 20, 21 and are all distinct, so the pair sorted first always has a unique
	 * maximum.
	 */
	private final List<RPairDouble<Integer, Integer>> basePairs = new ArrayList<>();
	/**
	 * Harder pool of eleven pairs with distinct products from 21 to 36. The pair 3 x 7 also
	 * appears in the easier pool. Keeping products distinct avoids a tie for the top pair, which
	 * the sort would order arbitrarily.
	 */
	private final List<RPairDouble<Integer, Integer>> harderPairs = new ArrayList<>();

	/**
	 * Read once when the generator is built, so a later change of layout direction is not seen by
	 * this instance.
	 */
	private final boolean isRTL = RProperties.isRTL();
	/**
	 * Resolved once at construction and reused as the heading of every generated item.
	 */
	private final String title = RStringUtils.getString(R.string.math_7_biggest);

	public MathLevel21Generator() {
		// Must run exactly once: calling it again would append duplicate pairs, so the same
		// question could show one pair twice.
		populateList();
	}

	/**
	 * Every round takes indices 0 to 3 of a pool, so each pool needs at least four entries or get
	 * throws IndexOutOfBoundsException.
	 */
	private void populateList() {
		basePairs.add(new RPairDouble<>(2, 2));
		basePairs.add(new RPairDouble<>(2, 3));
		basePairs.add(new RPairDouble<>(2, 4));
		basePairs.add(new RPairDouble<>(3, 3));
		basePairs.add(new RPairDouble<>(2, 5));
		basePairs.add(new RPairDouble<>(3, 4));
		basePairs.add(new RPairDouble<>(2, 7));
		basePairs.add(new RPairDouble<>(3, 5));
		basePairs.add(new RPairDouble<>(4, 4));
		basePairs.add(new RPairDouble<>(3, 6));
		basePairs.add(new RPairDouble<>(4, 5));
		basePairs.add(new RPairDouble<>(3, 7));

        // The harder list starts at 3 x 7 = 21, the top of the easier list, so difficulty rises
        // without a gap.
        harderPairs.add(new RPairDouble<>(3, 7));
		harderPairs.add(new RPairDouble<>(2, 11));
		harderPairs.add(new RPairDouble<>(3, 8));
		harderPairs.add(new RPairDouble<>(5, 5));
		harderPairs.add(new RPairDouble<>(3, 9));
		harderPairs.add(new RPairDouble<>(4, 7));
		harderPairs.add(new RPairDouble<>(5, 6));
		harderPairs.add(new RPairDouble<>(4, 8));
		harderPairs.add(new RPairDouble<>(3, 11));
		harderPairs.add(new RPairDouble<>(5, 7));
		harderPairs.add(new RPairDouble<>(4, 9));
    }

	/**
	 * Picks four distinct pairs, orders them largest product first, and renders them as strings.
	 */
	private QuizzTextItem generateRound1() {
		// Shuffles the shared field in place rather than a copy, so the pool order carries over
		// between calls. The first four entries are a fresh random sample each time.
		Collections.shuffle(basePairs);
		// Separate list so that sorting the four chosen pairs does not disturb the pool.
		List<RPairDouble<Integer, Integer>> funnyAnswers = new ArrayList<>();
		funnyAnswers.add(basePairs.get(0));
		funnyAnswers.add(basePairs.get(1));
		funnyAnswers.add(basePairs.get(2));
		funnyAnswers.add(basePairs.get(3));

		// Sorts in descending product order. For example, 4 x 4 = 16 and 2 x 5 = 10 compare as
		// 16.compareTo(10) > 0, so 4 x 4 goes first.
		Collections.sort(funnyAnswers, new Comparator<RPairDouble<Integer, Integer>>() {
			@Override
			public int compare(RPairDouble<Integer, Integer> o1, RPairDouble<Integer, Integer> o2) {
				// Products stay far below Integer range, with a maximum of 36, so the
				// multiplication cannot overflow.
				Integer multiplyOne = o1.first * o1.second;
				Integer multiplyTwo = o2.first * o2.second;
				return multiplyTwo.compareTo(multiplyOne);
			}
		});

		// One flag per option decides whether it reads first x second or second x first. For
		// example, 3 x 5 may show as "5 x 3"; the product is the same either way.
		final boolean swapOrder1 = RRandom.randBool();
		final boolean swapOrder2 = RRandom.randBool();
		final boolean swapOrder3 = RRandom.randBool();
		final boolean swapOrder4 = RRandom.randBool();

		// In right-to-left mode the strings omit the spaces around "x", for example "3x5". In
		// left-to-right mode they read "3 x 5".
		if(isRTL) {
			// The third argument reuses swapOrder1 and index 0, so it matches the first option
			// string character for character. The larger-product pair therefore always sits in the
			// first option slot.
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + "x" + funnyAnswers.get(1).second : funnyAnswers.get(1).second + "x" + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + "x" + funnyAnswers.get(2).second : funnyAnswers.get(2).second + "x" + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + "x" + funnyAnswers.get(3).second : funnyAnswers.get(3).second + "x" + funnyAnswers.get(3).first
			);
		} else {
			// Same layout as the right-to-left branch; only the separator differs, so both
			// branches must be edited together.
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + " x " + funnyAnswers.get(1).second : funnyAnswers.get(1).second + " x " + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + " x " + funnyAnswers.get(2).second : funnyAnswers.get(2).second + " x " + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + " x " + funnyAnswers.get(3).second : funnyAnswers.get(3).second + " x " + funnyAnswers.get(3).first
			);
		}
	}

	/**
	 * Identical to generateRound1, drawing from basePairs with the same sort and formatting. Level
	 * 2 gives the same difficulty as level 1.
	 */
	private QuizzTextItem generateRound2() {
		Collections.shuffle(basePairs);
		List<RPairDouble<Integer, Integer>> funnyAnswers = new ArrayList<>();
		funnyAnswers.add(basePairs.get(0));
		funnyAnswers.add(basePairs.get(1));
		funnyAnswers.add(basePairs.get(2));
		funnyAnswers.add(basePairs.get(3));

		Collections.sort(funnyAnswers, new Comparator<RPairDouble<Integer, Integer>>() {
			@Override
			public int compare(RPairDouble<Integer, Integer> o1, RPairDouble<Integer, Integer> o2) {
				Integer multiplyOne = o1.first * o1.second;
				Integer multiplyTwo = o2.first * o2.second;
				return multiplyTwo.compareTo(multiplyOne);
			}
		});

		final boolean swapOrder1 = RRandom.randBool();
		final boolean swapOrder2 = RRandom.randBool();
		final boolean swapOrder3 = RRandom.randBool();
		final boolean swapOrder4 = RRandom.randBool();

		if(isRTL) {
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + "x" + funnyAnswers.get(1).second : funnyAnswers.get(1).second + "x" + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + "x" + funnyAnswers.get(2).second : funnyAnswers.get(2).second + "x" + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + "x" + funnyAnswers.get(3).second : funnyAnswers.get(3).second + "x" + funnyAnswers.get(3).first
			);
		} else {
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + " x " + funnyAnswers.get(1).second : funnyAnswers.get(1).second + " x " + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + " x " + funnyAnswers.get(2).second : funnyAnswers.get(2).second + " x " + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + " x " + funnyAnswers.get(3).second : funnyAnswers.get(3).second + " x " + funnyAnswers.get(3).first
			);
		}
	}

	/**
	 * Also identical to generateRound1 and drawing from basePairs. Level 3 adds no difficulty over
	 * levels 1 and 2.
	 */
	private QuizzTextItem generateRound3() {
		Collections.shuffle(basePairs);
		List<RPairDouble<Integer, Integer>> funnyAnswers = new ArrayList<>();
		funnyAnswers.add(basePairs.get(0));
		funnyAnswers.add(basePairs.get(1));
		funnyAnswers.add(basePairs.get(2));
		funnyAnswers.add(basePairs.get(3));

		Collections.sort(funnyAnswers, new Comparator<RPairDouble<Integer, Integer>>() {
			@Override
			public int compare(RPairDouble<Integer, Integer> o1, RPairDouble<Integer, Integer> o2) {
				Integer multiplyOne = o1.first * o1.second;
				Integer multiplyTwo = o2.first * o2.second;
				return multiplyTwo.compareTo(multiplyOne);
			}
		});

		final boolean swapOrder1 = RRandom.randBool();
		final boolean swapOrder2 = RRandom.randBool();
		final boolean swapOrder3 = RRandom.randBool();
		final boolean swapOrder4 = RRandom.randBool();

		if(isRTL) {
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + "x" + funnyAnswers.get(1).second : funnyAnswers.get(1).second + "x" + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + "x" + funnyAnswers.get(2).second : funnyAnswers.get(2).second + "x" + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + "x" + funnyAnswers.get(3).second : funnyAnswers.get(3).second + "x" + funnyAnswers.get(3).first
			);
		} else {
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + " x " + funnyAnswers.get(1).second : funnyAnswers.get(1).second + " x " + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + " x " + funnyAnswers.get(2).second : funnyAnswers.get(2).second + " x " + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + " x " + funnyAnswers.get(3).second : funnyAnswers.get(3).second + " x " + funnyAnswers.get(3).first
			);
		}
	}

	/**
	 * Same steps as the earlier rounds, but sampling harderPairs. Its products range from 21 to 36
	 * and sit closer together, for example 27 against 28.
	 */
	private QuizzTextItem generateRound4() {
		// The in-place shuffle affects only harderPairs, so the basePairs order is left as the
		// last easy round left it.
		Collections.shuffle(harderPairs);
		List<RPairDouble<Integer, Integer>> funnyAnswers = new ArrayList<>();
		funnyAnswers.add(harderPairs.get(0));
		funnyAnswers.add(harderPairs.get(1));
		funnyAnswers.add(harderPairs.get(2));
		funnyAnswers.add(harderPairs.get(3));

		Collections.sort(funnyAnswers, new Comparator<RPairDouble<Integer, Integer>>() {
			@Override
			public int compare(RPairDouble<Integer, Integer> o1, RPairDouble<Integer, Integer> o2) {
				Integer multiplyOne = o1.first * o1.second;
				Integer multiplyTwo = o2.first * o2.second;
				return multiplyTwo.compareTo(multiplyOne);
			}
		});

		final boolean swapOrder1 = RRandom.randBool();
		final boolean swapOrder2 = RRandom.randBool();
		final boolean swapOrder3 = RRandom.randBool();
		final boolean swapOrder4 = RRandom.randBool();

		if(isRTL) {
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + "x" + funnyAnswers.get(0).second : funnyAnswers.get(0).second + "x" + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + "x" + funnyAnswers.get(1).second : funnyAnswers.get(1).second + "x" + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + "x" + funnyAnswers.get(2).second : funnyAnswers.get(2).second + "x" + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + "x" + funnyAnswers.get(3).second : funnyAnswers.get(3).second + "x" + funnyAnswers.get(3).first
			);
		} else {
			return new QuizzTextItem(
					title,
					0,
					"" + (swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first),
					swapOrder1 ? funnyAnswers.get(0).first + " x " + funnyAnswers.get(0).second : funnyAnswers.get(0).second + " x " + funnyAnswers.get(0).first,
					swapOrder2 ? funnyAnswers.get(1).first + " x " + funnyAnswers.get(1).second : funnyAnswers.get(1).second + " x " + funnyAnswers.get(1).first,
					swapOrder3 ? funnyAnswers.get(2).first + " x " + funnyAnswers.get(2).second : funnyAnswers.get(2).second + " x " + funnyAnswers.get(2).first,
					swapOrder4 ? funnyAnswers.get(3).first + " x " + funnyAnswers.get(3).second : funnyAnswers.get(3).second + " x " + funnyAnswers.get(3).first
			);
		}
	}

	/**
	 * Maps a level number to a round generator. Levels 1, 2 and 3 each get their own method but
	 * the same easy pool. Level 4 and every other value use the harder pool.
	 */
	@Override
	public QuizzTextItem generate(int level) {
		switch (level) {
			case 1:
				return generateRound1();
			case 2:
				return generateRound2();
			case 3:
				return generateRound3();
			case 4:
				return generateRound4();
			case 5:
				return generateRound4();
			case 6:
				return generateRound4();
			case 7:
				return generateRound4();
			// Covers 0, negative and any level above 7 as well, so an out-of-range level still
			// produces a harder question instead of failing.
			default:
				return generateRound4();
		}
	}

	/**
	 * Returns the direction captured at construction: true exactly when the compact right-to-left
	 * strings were generated, false otherwise.
	 */
	@Override
	public boolean isForceLtr() {
		return isRTL;
	}

	@Override
	public void reGenerate() {

	}
}
