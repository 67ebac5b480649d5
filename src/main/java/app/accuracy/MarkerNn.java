/*
 * An empty LevelView subtype that adds no members.
 */
package app.accuracy;

import app.game.base2.LevelView;

public interface MarkerNn extends LevelView {
}
