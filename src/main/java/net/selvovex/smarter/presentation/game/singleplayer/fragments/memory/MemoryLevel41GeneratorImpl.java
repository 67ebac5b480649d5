/*
 * Builds lists of card image ids for two levels. Each level takes ten drawable ids and appends a
 * second copy, giving 20 entries. getColumns gives 4 columns, so each level fills 5 rows of 4, and
 * getCardBackground returns one drawable for both levels.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel11Generator;
import net.selvovex.smarter.R;

public class MemoryLevel41GeneratorImpl implements MemoryLevel11Generator {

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
		resources.add(R.drawable.ic_award_shadow);
		resources.add(R.drawable.ic_ball_shadow);
		resources.add(R.drawable.ic_boy_shadow);
		resources.add(R.drawable.ic_door_shadow);
		resources.add(R.drawable.ic_dress_shadow);
		resources.add(R.drawable.ic_gears_shadow);
		resources.add(R.drawable.ic_lock_shadow);
		resources.add(R.drawable.ic_scissors_shadow);
		resources.add(R.drawable.ic_carrot_shadow);
		resources.add(R.drawable.ic_cherries_shadow);

		// The size is captured before the loop so copying stops after one pass. 10 ids become 20,
		// and index i matches index i + 10.
		int size = resources.size();
		for (int i = 0 ; i < size ; i++){
			resources.add(resources.get(i));
		}

        return resources;
    }

	private List<Integer> generateLevel2(){
		List<Integer> resources = new ArrayList<>();
		resources.add(R.drawable.ic_animal_bear_shadow);
		resources.add(R.drawable.ic_animal_camel_shadow);
		resources.add(R.drawable.ic_animal_cat_shadow);
		resources.add(R.drawable.ic_animal_cow_shadow);
		resources.add(R.drawable.ic_animal_deer_shadow);
		resources.add(R.drawable.ic_animal_dog_shadow);
		resources.add(R.drawable.ic_animal_elephant_shadow);
		resources.add(R.drawable.ic_animal_lion_shadow);
		resources.add(R.drawable.ic_animal_kangaroo_shadow);
		resources.add(R.drawable.ic_animal_horse_shadow);

		// Level 2 is doubled the same way, from 10 ids to 20, and shares no ids with level 1.
		int size = resources.size();
		for (int i = 0 ; i < size ; i++){
			resources.add(resources.get(i));
		}

		return resources;
	}


}
