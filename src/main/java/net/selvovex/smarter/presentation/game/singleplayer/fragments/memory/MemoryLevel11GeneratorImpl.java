/*
 * Supplies the card faces and the grid width for a two-round memory matching level. generate
 * builds a list of drawable resource ids in which each of ten images appears twice. getColumns
 * gives the column count for the same round number, so both should be called with the same round;
 * 20 cards over 4 columns make 5 rows. Rounds other than 1 and 2 get 0 columns and a null list.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel11Generator;
import net.selvovex.smarter.R;

public class MemoryLevel11GeneratorImpl implements MemoryLevel11Generator {

    @Override
    public int getColumns(int roundNumber) {
        switch (roundNumber){
            case 1:
            case 2:
                return 4;
        }
        // Any round outside 1 and 2 falls through to 0.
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

        // Unknown rounds give null rather than an empty list, so the result has to be checked
        // before iterating.
        return null;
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
        resources.add(R.drawable.ic_object_print);
        resources.add(R.drawable.ic_object_recorder);
        resources.add(R.drawable.ic_object_shirt);

        //copy
        final int sizeResources = resources.size();
        // The size is read once before the loop, so the appended copies don't raise the bound. The
        // ten copies land at indices 10 to 19 in the same order, so index i and index i+10 hold
        // the same image.
        for(int i = 0; i< sizeResources; i++){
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
        resources.add(R.drawable.ic_object_brad);
        resources.add(R.drawable.ic_object_brad_2);
        resources.add(R.drawable.ic_object_tower);

        //copy
        final int sizeResources = resources.size();
        // Round 2 is duplicated the same way, so barrel and barrel_2, for example, each appear
        // twice among the 20 entries.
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
