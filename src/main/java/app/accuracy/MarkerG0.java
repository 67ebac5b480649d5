/*
 * An empty interface that only extends GridLevelView.
 */
package app.accuracy;

import app.game.levels.GridLevelView;

public interface MarkerG0 extends GridLevelView {
}
