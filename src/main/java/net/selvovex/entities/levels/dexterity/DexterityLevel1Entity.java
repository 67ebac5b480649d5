/*
 * Holds a rectangle's position, size, touch flags and bulb state, plus a center computed once at
 * construction. isTouching tests overlap against another rectangle given by its edges.
 */
package net.selvovex.entities.levels.dexterity;

public class DexterityLevel1Entity {

    public boolean wasTouchedLastTime, isBulbOn;
    public int xPos, yPos, width, height, rectCenterX, rectCenterY;

    public DexterityLevel1Entity(boolean isBulbOn, int xPos, int yPos, int width, int height){
        this.isBulbOn = isBulbOn;
        this.xPos = xPos;
        this.yPos = yPos;
        this.width = width;
        this.height = height;
        // Integer division rounds down, e.g. xPos 10 and width 5 give a center of 12; the center
        // is not refreshed if the position fields change later.
        this.rectCenterX = xPos + width / 2;
        this.rectCenterY = yPos + height / 2;
    }

    public boolean isTouching(int xLeft, int yTop, int xRight, int yBot) {
        // Strict comparisons, so rectangles that only share an edge, such as xLeft equal to xPos +
        // width, do not count as touching.
        return (xPos < xRight) && (xLeft < xPos + width) && (yPos < yBot) && (yTop < yPos + height);
    }
}
