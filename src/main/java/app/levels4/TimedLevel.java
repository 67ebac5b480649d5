/*
 * Configures a true/false level with a fixed id, size 25 and a new ShuffledQuestionSet per
 * getDependencies call.
 */
package app.levels4;

import app.game.levels.AnswerChecker;

public final class TimedLevel extends TrueFalseLevelBase {
	@Override
	public final int getLevelId() {
		return 422;
	}

	@Override
	public final AnswerChecker getDependencies() {
		return new ShuffledQuestionSet();
	}

	@Override
	public final int getSize() {
		return 25;
	}
}
