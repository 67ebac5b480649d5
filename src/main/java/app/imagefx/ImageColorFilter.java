/*
 * Builds one colour matrix from four adjustments and applies it to an ImageView. Each stage runs
 * only when its value differs from the neutral 1.0. Saturation writes the starting matrix, and
 * contrast, temperature and brightness are then post-concatenated in that fixed order. The scratch
 * array and both matrices are instance fields reused on every call. When no stage runs, the view's
 * colour filter is cleared instead.
 */
package app.imagefx;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ImageColorFilter {
    /**
     * A value of exactly 1.0 means the stage is skipped; this holds for all four adjustments.
     */
    public float brightness = 1.0f;
    public float contrast = 1.0f;
    public float saturation = 1.0f;
    public float temperature = 1.0f;
    /**
     * Scratch 4x5 row-major matrix (20 floats); each stage overwrites it completely before loading
     * it.
     */
    public final float[] matrixValues = new float[20];
    /**
     * Accumulated matrix; it is reset to identity at the start of every apply call.
     */
    public final ColorMatrix resultMatrix = new ColorMatrix();
    public final ColorMatrix tempMatrix = new ColorMatrix();

    public final void apply(ImageView imageView) {
        boolean hasFilter = false;
        this.resultMatrix.reset();
        // Each colour row mixes the luminance weights, scaled by 1 - saturation, and adds
        // saturation on its own channel. At saturation 0 all three rows equal the weights, giving
        // greyscale.
        if (this.saturation != 1.0f) {
            float oppositeSaturation = 1.0f - this.saturation;
            float red = 0.2999f * oppositeSaturation;
            float green = 0.587f * oppositeSaturation;
            float blue = 0.114f * oppositeSaturation;
            float[] values = this.matrixValues;
            values[0] = red + this.saturation;
            values[1] = green;
            values[2] = blue;
            values[3] = 0.0f;
            values[4] = 0.0f;
            values[5] = red;
            values[6] = green + this.saturation;
            values[7] = blue;
            values[8] = 0.0f;
            values[9] = 0.0f;
            values[10] = red;
            values[11] = green;
            values[12] = blue + this.saturation;
            values[13] = 0.0f;
            values[14] = 0.0f;
            values[15] = 0.0f;
            values[16] = 0.0f;
            values[17] = 0.0f;
            values[18] = 1.0f;
            values[19] = 0.0f;
            // Set rather than concatenated, because this stage replaces the identity that reset
            // left.
            this.resultMatrix.set(values);
            hasFilter = true;
        }
        if (this.contrast != 1.0f) {
            // Scales R, G and B by the same factor and leaves alpha alone; for example, contrast
            // 1.5 turns a channel of 100 into 150.
            this.tempMatrix.setScale(this.contrast, this.contrast, this.contrast, 1.0f);
            this.resultMatrix.postConcat(this.tempMatrix);
            hasFilter = true;
        }
        if (this.temperature != 1.0f) {
            // A non-positive value is replaced with 0.01 to avoid dividing by zero. temp3 works
            // out to 50 / temperature, so temperature 1 gives 50 and larger values give less.
            float temp = this.temperature <= 0.0f ? 0.01f : this.temperature;
            float temp2 = 5000.0f / temp;
            float temp3 = temp2 / 100.0f;
            float red2 = 0.0f;
            float green2 = 0.0f;
            float blue2 = 0.0f;
            // Above 66, red and green follow power curves of temp3 - 60. At 66 or below, red is
            // pinned to 255 and green follows a log curve.
            if (temp3 > 66.0f) {
                red2 = (float) Math.pow(temp3 - 60.0f, -0.13320475816726685d) * 329.69873f;
                green2 = (float) Math.pow(temp3 - 60.0f, 0.07551485300064087d) * 288.12216f;
            } else {
                red2 = 255.0f;
                green2 = (float) Math.log(temp3) * 99.4708f - 161.11957f;
            }
            // Blue is 255 from 66 up and follows a log curve between 19 and 66. At 19 or below it
            // stays 0.
            if (temp3 >= 66.0f) {
                blue2 = 255.0f;
            } else if (temp3 > 19.0f) {
                blue2 = (float) Math.log(temp3 - 10.0f) * 138.51773f - 305.0448f;
            }
            float red3 = Math.min(255.0f, Math.max(red2, 0.0f));
            float green3 = Math.min(255.0f, Math.max(green2, 0.0f));
            float blue3 = Math.min(255.0f, Math.max(blue2, 0.0f));
            // The white reference is the same curve at temp3 = 50, that is temperature 1. Each
            // ratio is then 1, so the stage is neutral at its default. Temperature 2 gives temp3
            // 25, which scales red by 1, green by about 159/228 ≈ 0.70 and blue by about 70/206 ≈
            // 0.34.
            float whiteR = 255.0f;
            float whiteG = (float) Math.log(50.0f) * 99.4708f - 161.11957f;
            float whiteB = (float) Math.log(40.0f) * 138.51773f - 305.0448f;
            whiteG = Math.min(whiteR, Math.max(whiteG, 0.0f));
            whiteB = Math.min(whiteR, Math.max(whiteB, 0.0f));
            float colorRatioR = red3 / whiteR;
            float colorRatioG = green3 / whiteG;
            float colorRatioB = blue3 / whiteB;
            float[] warmthValues = this.matrixValues;
            warmthValues[0] = colorRatioR;
            warmthValues[1] = 0.0f;
            warmthValues[2] = 0.0f;
            warmthValues[3] = 0.0f;
            warmthValues[4] = 0.0f;
            warmthValues[5] = 0.0f;
            warmthValues[6] = colorRatioG;
            warmthValues[7] = 0.0f;
            warmthValues[8] = 0.0f;
            warmthValues[9] = 0.0f;
            warmthValues[10] = 0.0f;
            warmthValues[11] = 0.0f;
            warmthValues[12] = colorRatioB;
            warmthValues[13] = 0.0f;
            warmthValues[14] = 0.0f;
            warmthValues[15] = 0.0f;
            warmthValues[16] = 0.0f;
            warmthValues[17] = 0.0f;
            warmthValues[18] = 1.0f;
            warmthValues[19] = 0.0f;
            this.tempMatrix.set(warmthValues);
            this.resultMatrix.postConcat(this.tempMatrix);
            hasFilter = true;
        }
        // Multiplies R, G and B equally; it is concatenated last, after the warmth stage.
        if (this.brightness != 1.0f) {
            this.matrixValues[0] = this.brightness;
            this.matrixValues[1] = 0.0f;
            this.matrixValues[2] = 0.0f;
            this.matrixValues[3] = 0.0f;
            this.matrixValues[4] = 0.0f;
            this.matrixValues[5] = 0.0f;
            this.matrixValues[6] = this.brightness;
            this.matrixValues[7] = 0.0f;
            this.matrixValues[8] = 0.0f;
            this.matrixValues[9] = 0.0f;
            this.matrixValues[10] = 0.0f;
            this.matrixValues[11] = 0.0f;
            this.matrixValues[12] = this.brightness;
            this.matrixValues[13] = 0.0f;
            this.matrixValues[14] = 0.0f;
            this.matrixValues[15] = 0.0f;
            this.matrixValues[16] = 0.0f;
            this.matrixValues[17] = 0.0f;
            this.matrixValues[18] = 1.0f;
            this.matrixValues[19] = 0.0f;
            this.tempMatrix.set(this.matrixValues);
            this.resultMatrix.postConcat(this.tempMatrix);
            hasFilter = true;
        }
        // With no active stage, the filter is removed instead of setting an identity matrix.
        if (hasFilter) {
            imageView.setColorFilter(new ColorMatrixColorFilter(this.resultMatrix));
        } else {
            imageView.clearColorFilter();
        }
    }
}
