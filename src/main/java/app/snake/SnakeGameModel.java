/*
 * Mutable state for one snake game: the body segments, heading, speeds, tick delay, score and
 * several flags. The game counts as running while tickDelay is non-zero.
 */
package app.snake;

import java.util.ArrayDeque;

import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19.SnakePanel;

import app.game.level.SnakeLevelPresenter;

public final class SnakeGameModel {

	public static final int INITIAL_SPEED = 6;
    public SnakePanel panel;
    public final int startLength;
	public final ArrayDeque<SnakeSegment> body;
    public SnakeSegment bonus;
	public double speed;
    public final double slowSpeed;
	public final double speedStep;
	public boolean boosting;
	public Direction direction;
	public int tickDelay;
	public int score;

	public SnakeLevelPresenter soundPlayer;
	public final boolean wrapAround;
	public boolean paused = false;
	public boolean gameOver = false;
	/** Used up by the game tick (app.dispatch2.TaskRunnable kind 8) to survive one crash. */
	public boolean hasShield = false;

	public SnakeGameModel(int startLength, boolean wrapAround) {
		this.startLength = startLength;
		this.body = new ArrayDeque<>();

		// The body starts three cells long on row 2 at x 3, 2 and 1, heading right, and
		// startLength is passed as each segment's color.
		body.addLast(new SnakeSegment(3, 2, startLength));
		body.addLast(new SnakeSegment(2, 2, startLength));
		body.addLast(new SnakeSegment(1, 2, startLength));
		direction = Direction.RIGHT;


		speed = INITIAL_SPEED;
		// With an initial speed of 6, the slow speed is 2 and speedStep spreads the gap of 4 over
		// 60 steps, about 0.067 each.
		slowSpeed = INITIAL_SPEED / 3.0;
		speedStep = (speed - slowSpeed) / 60.0;
		// Starts non-zero, so a new model counts as running.
		tickDelay = 100;
		boosting = false;


		score = 0;
		this.wrapAround = wrapAround;
	}

	/** The game ticks until a game over sets tickDelay to 0 (SnakePanel.onGameOver). */
	public boolean isRunning() {
		return tickDelay != 0;
	}
}
