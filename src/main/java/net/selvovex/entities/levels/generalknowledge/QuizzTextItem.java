/*
 * Holds one text quiz question: a title, an image id, the winning text and the choice texts. The
 * first constructor reuses the image as the after-wrong image; the second takes it separately.
 */
package net.selvovex.entities.levels.generalknowledge;

public class QuizzTextItem {

    public final String title;
    public final int image;
    public final String winningText;
    public final String[] choisesTexts;
    public final int afterWrongImage;

    public QuizzTextItem(String title, int image, String winningText, String... choisesTexts){
        this.title = title;
        this.image = image;
        this.winningText = winningText;
        // The varargs array is stored as passed, not copied.
        this.choisesTexts = choisesTexts;
        this.afterWrongImage = image;
    }

    public QuizzTextItem(String title, int image, int afterWrongImage, String winningText, String... choisesTexts){
        this.title = title;
        this.image = image;
        this.winningText = winningText;
        this.choisesTexts = choisesTexts;
        this.afterWrongImage = afterWrongImage;
    }
}
