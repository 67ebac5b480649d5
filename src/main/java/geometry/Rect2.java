package geometry;

public final class Rect2 {

    /*
     * A -----
     * | |    |
     * |    --- B
     *  ---
     */

    public boolean visible;
    public boolean active;
    /**
     * x-coordinate of A.
     */
    public int left;
    /**
     * y-coordinate of A.
     */
    public int top;
    /**
     * Horizontal extent; the x-coordinate of B is left + width.
     */
    public final int width;
    /**
     * Vertical extent; the y-coordinate of B is top + height.
     */
    public final int height;

    /**
     * left and top may be moved later; width and height stay fixed.
     */
    public Rect2(boolean active, int left, int top, int width, int height) {
        this.active = active;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Edges are exclusive, so touching rectangles don't intersect: left 0, width 10 gives right
     * 10, and otherLeft 10 fails 10 < 10.
     */
    public final boolean intersects(int otherLeft, int otherTop, int otherRight, int otherBottom) {
        int left = this.left;
        int right = width + left;
        int top = this.top;
        int bottom = height + top;
        return left < otherRight && otherLeft < right && top < otherBottom && otherTop < bottom;
    }

}
