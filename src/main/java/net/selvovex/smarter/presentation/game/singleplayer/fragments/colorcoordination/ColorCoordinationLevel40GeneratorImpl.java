/*
 * Builds the card faces for a two-round pairs board: each round returns drawable ids in which
 * every id appears exactly twice, laid out in 4 columns. generate and getColumns both switch on
 * roundIndex, so only rounds 1 and 2 are defined; any other index yields a null list and 0
 * columns. getCardBackground returns one fixed drawable for all rounds. The lists come back in
 * insertion order, with the second copy of each id following all first copies.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination;

import java.util.ArrayList;
import java.util.List;

import net.selvovex.presenters.game.singleplayer.levels.memory.MemoryLevel3Generator;
import net.selvovex.smarter.R;

public class ColorCoordinationLevel40GeneratorImpl implements MemoryLevel3Generator {

    @Override
    public List<Integer> generate(int roundIndex) {

        switch (roundIndex) {
            case 1:
                return generateLevel1();
            case 2:
                return generateLevel2();
        }
        return null;
    }

    @Override
    public int getColumns(int roundIndex) {
        switch (roundIndex) {
            case 1:
            case 2:
                return 4;
        }
        return 0;
    }

    @Override
    public int getCardBackground() {
        return R.drawable.ic_back_card;
    }

    private List<Integer> generateLevel1() {

        List<Integer> imagesRedId = new ArrayList<>();
        imagesRedId.add(R.drawable.ic_card_red);
        imagesRedId.add(R.drawable.ic_card_blue);
        imagesRedId.add(R.drawable.ic_card_orange);
        imagesRedId.add(R.drawable.ic_card_purple);
        imagesRedId.add(R.drawable.ic_card_green);
        imagesRedId.add(R.drawable.ic_card_blue_gray);
        imagesRedId.add(R.drawable.ic_card_brown);
        imagesRedId.add(R.drawable.ic_card_yellow);

        // size is read before the loop so only the original 8 ids are copied; with the list's live
        // size as the bound, the loop would keep chasing its own additions. Result: 16 entries in
        // 4 columns.
        int size = imagesRedId.size();
        for(int i=0;i<size;i++) {
            imagesRedId.add(imagesRedId.get(i));
        }

        return imagesRedId;
    }

    private List<Integer> generateLevel2() {

        List<Integer> imagesRedId = new ArrayList<>();
        imagesRedId.add(R.drawable.ic_card_red);
        imagesRedId.add(R.drawable.ic_card_red_2);
        imagesRedId.add(R.drawable.ic_card_blue);
        imagesRedId.add(R.drawable.ic_card_blue_2);
        imagesRedId.add(R.drawable.ic_card_purple);
        imagesRedId.add(R.drawable.ic_card_purple_2);
        imagesRedId.add(R.drawable.ic_card_green);
        imagesRedId.add(R.drawable.ic_card_green_2);
        imagesRedId.add(R.drawable.ic_card_brown);
        imagesRedId.add(R.drawable.ic_card_brown_2);

        // The same doubling on 10 ids gives 20 entries.
        int size = imagesRedId.size();
        for(int i=0;i<size;i++) {
            imagesRedId.add(imagesRedId.get(i));
        }

        return imagesRedId;
    }
}
