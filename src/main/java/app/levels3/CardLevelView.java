package app.levels3;

import app.game.levels.QuestionSource;
import core.model.StringKeyEntry;
import net.selvovex.entities.levels.generalknowledge.QuizzTextItem;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.attentiontodetails.AttentionToDetailsLevel17GeneratorImpl;

/**
 * Level 117's questions for the quiz cards screen (SingleTrueFalseFragment): the five rounds the
 * level's generator builds (three of six first-round and two of six second-round questions, mixed),
 * each handed on as an entry of the same shape: question, image, right answer, options.
 */
public final class CardLevelView implements QuestionSource {
    private final AttentionToDetailsLevel17GeneratorImpl generator = new AttentionToDetailsLevel17GeneratorImpl();

    @Override
    public final boolean isLocalized() {
        return generator.isForceLtr();
    }

    /**
     * The round is one-based, as the generator's: 1 returns the first question.
     */
    @Override
    public final StringKeyEntry getQuestion(int round) {
        QuizzTextItem item = generator.generate(round);
        return new StringKeyEntry(item.title, item.image, item.winningText, item.choisesTexts);
    }

    @Override
    public final void reset() {
        generator.reGenerate();
    }
}
