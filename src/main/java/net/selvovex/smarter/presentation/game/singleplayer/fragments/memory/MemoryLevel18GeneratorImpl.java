/*
 * Supplies card faces and grid width for a two-round memory matching level. generate lists twelve
 * drawable ids and then repeats them, giving 24 entries with each image twice. getColumns returns
 * 4 for the same rounds, so 24 cards fill 6 rows of 4. Rounds other than 1 and 2 give 0 columns
 * and a null list, and getCardBackground gives one back image regardless of round.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel18Generator;
import net.selvovex.smarter.R;

public class MemoryLevel18GeneratorImpl implements MemoryLevel18Generator {

    @Override
    public int getColumns(int roundNumber) {
        switch (roundNumber){
            case 1:
            case 2:
                return 4;
        }
        // Unknown rounds get 0 columns.
        return 0;
    }


    @Override
    public List<Integer> generate(int roundNumber) {
        switch (roundNumber){
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
        }

        // Unknown rounds get null, so only rounds 1 and 2 produce cards.
        return null;
    }

    private List<Integer> generateLevel1(){
        List<Integer> resources = new ArrayList<>();

        resources.add(R.drawable.ic_object_wallet);
        resources.add(R.drawable.ic_object_book);
        resources.add(R.drawable.ic_object_camera);
        resources.add(R.drawable.ic_object_clepsydra);
        resources.add(R.drawable.ic_object_pen);
        resources.add(R.drawable.ic_object_picture);
        resources.add(R.drawable.ic_object_print);
        resources.add(R.drawable.ic_object_recorder);
        resources.add(R.drawable.ic_object_shirt);

        resources.add(R.drawable.ic_object_dog);
        resources.add(R.drawable.ic_object_dog_2);
        resources.add(R.drawable.ic_object_cat);

        //copy
        final int sizeResources = resources.size();
        // The size is fixed before the loop so appending doesn't extend it. The copies sit at
        // indices 12 to 23, so index i pairs with index i+12.
        for(int i = 0; i< sizeResources; i++){
            resources.add(resources.get(i));
        }

        return resources;
    }

    private List<Integer> generateLevel2(){
        List<Integer> resources = new ArrayList<>();

        // Round 2 swaps the first five images of round 1 for mug and train variants and keeps the
        // last seven.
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

        //copy
        final int sizeResources = resources.size();
        // The same duplication turns 12 ids into 24.
        for(int i = 0; i< sizeResources; i++){
            resources.add(resources.get(i));
        }

        return resources;
    }

    @Override
    public int getCardBackground(){
        return R.drawable.ic_back_card;
    }
}
