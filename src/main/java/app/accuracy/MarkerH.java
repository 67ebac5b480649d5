package app.accuracy;

import app.game.base2.LevelView;

/**
 * A distinct type over LevelView: the screen of the bar levels (levels2 ProgressLevelFragment).
 */
public interface MarkerH extends LevelView {
    /** Colours the bar holding correctValue and the one holding selectedValue (-1: none). */
    void highlightProgressBars(int correctValue, int selectedValue);
}
