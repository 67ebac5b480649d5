/*
 * Declares the view calls a message screen needs: hints, title, subtitle and message text, a
 * success sound, progress, game over and board reset.
 */
package app.game.level;

import app.game.base2.LevelView;

public interface MessageView extends LevelView {
    void showHint();

    String getTitleText();
    String getSubtitleText();

    void setHintVisible(boolean visible);

    void playSuccessSound();

    void hideProgress();

    String getMessageText();

    void showGameOver();

    void resetBoard();
}
