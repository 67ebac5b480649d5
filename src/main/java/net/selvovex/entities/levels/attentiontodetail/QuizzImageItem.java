/*
 * Holds one image quiz question: a title, the shown image, the correct choice and the choice
 * images, all images as int ids. The first constructor reuses the shown image as the after-wrong
 * image; the second takes it separately.
 */
package net.selvovex.entities.levels.attentiontodetail;

public class QuizzImageItem {

    public final String title;
    public final int image;
    public final int correctImage;
    public final int[] choisesImages;
    public final int imageAfterWrong;

    public QuizzImageItem(String title, int image, int correctImage, int... choisesImages){
        this.title = title;
        this.image = image;
        this.correctImage = correctImage;
        // The varargs array is kept as passed, so a caller passing its own array shares it with
        // this item.
        this.choisesImages = choisesImages;
        this.imageAfterWrong = image;
    }

    public QuizzImageItem(int image, int imageAfterWrong, String title, int correctImage, int... choisesImages){
        this.title = title;
        this.image = image;
        this.correctImage = correctImage;
        this.choisesImages = choisesImages;
        this.imageAfterWrong = imageAfterWrong;
    }
}
