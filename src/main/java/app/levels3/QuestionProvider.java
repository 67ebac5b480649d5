package app.levels3;

import connecter.ConnecterItem;
import net.selvovex.entities.levels.logic.TrueFalseDoubleItem;
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseDoubleLevelGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * The round source of the two-image true/false levels of this package (TrueFalseDoubleLevel,
 * TrueFalseDoubleFragment, DoubleTrueFalseFragment): its providers build a level's questions as
 * ConnecterItems (true or false, title, first image, second image), and the level's presenter reads
 * them as the BaseTrueFalseDoubleLevelGenerator's TrueFalseDoubleItems (title, first image, second
 * image, true or false).
 */
public interface QuestionProvider extends BaseTrueFalseDoubleLevelGenerator {

    /** A new, shuffled list of the level's ConnecterItems. */
    ArrayList buildQuestions();

    @Override
    default List<TrueFalseDoubleItem> generate() {
        List<TrueFalseDoubleItem> items = new ArrayList<>();
        for (Object question : buildQuestions()) {
            ConnecterItem item = (ConnecterItem) question;
            items.add(new TrueFalseDoubleItem(item.getTitle(), item.getIndex(), item.getCount(), item.getSelected()));
        }
        return items;
    }

    /** The number of questions a level asks: as many as the provider builds. */
    @Override
    default int getTotal() {
        return buildQuestions().size();
    }
}
