/*
 * Builds lists of card image ids for two levels. generate picks a level's drawable ids and appends
 * a second copy of the whole list. getColumns gives 4 columns for both levels, and
 * getCardBackground returns one drawable shared by every level. Level 1 yields 28 entries, which
 * is 7 rows of 4, and level 2 yields 24, which is 6 rows of 4.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel18Generator;
import net.selvovex.smarter.R;

public class MemoryLevel24GeneratorImpl implements MemoryLevel18Generator {

    @Override
    public List<Integer> generate(int level) {
		switch (level) {
			case 1:
				return generateLevel1();
			case 2:
				return generateLevel2();
		}
        // Level numbers other than 1 and 2 give null here and 0 from getColumns.
        return null;
    }

	@Override
	public int getCardBackground() {
		return R.drawable.ic_back_card;
	}

	@Override
	public int getColumns(int level) {
		switch (level) {
			case 1:
				return 4;
			case 2:
				return 4;
		}
		return 0;
	}

    private List<Integer> generateLevel1(){
        List<Integer> resources = new ArrayList<>();
		resources.add(R.drawable.ic_object_print);
		resources.add(R.drawable.ic_object_recorder);
		resources.add(R.drawable.ic_object_shirt);
		resources.add(R.drawable.ic_object_dog);
		resources.add(R.drawable.ic_object_dog_2);
		resources.add(R.drawable.ic_object_cat);
		resources.add(R.drawable.ic_object_cat_2);
		resources.add(R.drawable.ic_object_bottle);
		resources.add(R.drawable.ic_object_bottle_2);
		resources.add(R.drawable.ic_object_bottle_3);
		resources.add(R.drawable.ic_object_mug_3);
		resources.add(R.drawable.ic_object_mug);
		resources.add(R.drawable.ic_object_mug_2);
		resources.add(R.drawable.ic_object_train_2);

		// The size is read once before the loop, because a condition on resources.size() would
		// grow with each add and never end. Each id then appears exactly twice, in the same order:
		// 14 ids become 28, and index i matches index i + 14.
		int size = resources.size();
		for (int i = 0 ; i < size ; i++){
			resources.add(resources.get(i));
		}

        return resources;
    }

	private List<Integer> generateLevel2(){
		List<Integer> resources = new ArrayList<>();
		resources.add(R.drawable.ic_object_mug_3);
		resources.add(R.drawable.ic_object_mug);
		resources.add(R.drawable.ic_object_mug_2);
		resources.add(R.drawable.ic_object_train_2);
		resources.add(R.drawable.ic_object_train);
		resources.add(R.drawable.ic_object_picture);
		resources.add(R.drawable.ic_object_print);
		resources.add(R.drawable.ic_object_recorder);
		resources.add(R.drawable.ic_object_shirt);
		resources.add(R.drawable.ic_object_dog);
		resources.add(R.drawable.ic_object_dog_2);
		resources.add(R.drawable.ic_object_cat);

		// The same doubling happens here: 12 ids become 24, and index i matches index i + 12. No
		// shuffling is done.
		int size = resources.size();
		for (int i = 0 ; i < size ; i++){
			resources.add(resources.get(i));
		}

		return resources;
	}


}
