package viewutils

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/** Small view helpers of the level screens. */
object ViewUtils {

    /** Tints the image of the view with color, e.g. red for a wrong pick. */
    @JvmStatic
    fun setTint(view: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
    }
}
