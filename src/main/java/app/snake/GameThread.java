/*
 * Abstract thread base that only exposes an initial state constant of zero.
 */
package app.snake;

public abstract class GameThread extends Thread {
    public static final int INITIAL_STATE = 0;
}
