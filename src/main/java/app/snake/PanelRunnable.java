/*
 * Runs one of three actions on a snake panel, chosen by the action code. The panel's own methods
 * do the work.
 */
package app.snake;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel;

public final class PanelRunnable implements Runnable {
    public final int action;
    public final SnakePanel panel;

    public PanelRunnable(SnakePanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override
    public final void run() {
        SnakePanel snake = panel;
        // 0 starts the game and 1 asks for a redraw. Any other code, for example 2, clears the
        // restart request, marks the panel initialized, starts the game and runs the panel's task
        // runnable.
        switch (action) {
            case (0): {
                int state = SnakePanel.DEFAULT_STATE;
                snake.startGame();
                break;
            }
            case (1): {
                int state = SnakePanel.DEFAULT_STATE;
                snake.invalidate();
                // invalidate only works from the UI thread, while postInvalidate may be called
                // from any thread.
                snake.postInvalidate();
                break;
            }
            default: {
                // Both flags are set before startGame and the task runnable run.
                snake.restartRequested = false;
                snake.initialized = true;
                snake.startGame();
                snake.taskRunnable.run();
                break;
            }
        }
    }
}
