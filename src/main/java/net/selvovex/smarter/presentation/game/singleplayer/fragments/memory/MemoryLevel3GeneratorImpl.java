/*
 * Builds lists of card image ids for two levels. Each level takes eight drawable ids and appends a
 * second copy, giving 16 entries. getColumns gives 4 columns for both levels, so each level fills
 * 4 rows of 4, and getCardBackground returns one drawable for all levels.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel3Generator;
import net.selvovex.smarter.R;

public class MemoryLevel3GeneratorImpl implements MemoryLevel3Generator {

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
		resources.add(R.drawable.ic_object_tower);
		resources.add(R.drawable.ic_object_wallet);
		resources.add(R.drawable.ic_object_book);
		resources.add(R.drawable.ic_object_camera);
		resources.add(R.drawable.ic_object_clepsydra);
		resources.add(R.drawable.ic_object_pen);
		resources.add(R.drawable.ic_object_picture);
		resources.add(R.drawable.ic_object_shirt);


		// The size is fixed before the loop so the list is copied exactly once. 8 ids become 16,
		// and index i matches index i + 8.
		int size = resources.size();
		for (int i = 0 ; i < size ; i++){
			resources.add(resources.get(i));
		}

        return resources;
    }

	private List<Integer> generateLevel2(){
		List<Integer> resources = new ArrayList<>();
		resources.add(R.drawable.ic_object_barrel);
		resources.add(R.drawable.ic_object_barrel_2);
		resources.add(R.drawable.ic_object_book);
		resources.add(R.drawable.ic_object_book_2);
		resources.add(R.drawable.ic_object_bottle);
		resources.add(R.drawable.ic_object_bottle_2);
		resources.add(R.drawable.ic_object_bottle_3);
		resources.add(R.drawable.ic_object_tower);

		// The same doubling applies: 8 ids become 16, with the tower drawable shared with level 1.
		int size = resources.size();
		for (int i = 0 ; i < size ; i++){
			resources.add(resources.get(i));
		}

		return resources;
	}


}
