/*
 * Four snake headings, each tagged with a fixed code from 0 to 3.
 */
package app.snake;

public enum Direction {
    RIGHT(0), DOWN(1), LEFT(2), UP(3);

    public final int code;

    Direction(int codeValue) {
        this.code = codeValue;
    }
}
