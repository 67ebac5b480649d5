/*
 * Empty interface that extends LevelView without adding members.
 */
package providers;

import app.game.base2.LevelView;

public interface CloseableSource extends LevelView {
}
