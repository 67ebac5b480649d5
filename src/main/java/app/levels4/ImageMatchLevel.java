/*
 * Configures a true/false level with a fixed level id and a new StringPairQuestionProvider per
 * getDependencies call.
 */
package app.levels4;

import app.game.levels.AnswerChecker;

public final class ImageMatchLevel extends TrueFalseLevelBase {
	@Override
	public final int getLevelId() {
		return 407;
	}


	@Override
	public final AnswerChecker getDependencies() {
		return new StringPairQuestionProvider();
	}
}
