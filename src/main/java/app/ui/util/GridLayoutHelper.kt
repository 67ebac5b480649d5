package app.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.gridlayout.widget.GridLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RLogger
import java.util.Locale

/**
 * Helpers the level screens share: laying out a GridLayout of equal cells, loading and capturing
 * bitmaps, and handing links, shares and e-mails to other apps.
 */
object GridLayoutHelper {

    /**
     * Empties the grid and gives it columnCount by rowCount cells. Half the margin goes around
     * the grid, so with the half margin of every cell each gap is one margin wide.
     */
    @JvmStatic
    fun setupGrid(gridLayout: GridLayout, columnCount: Int, rowCount: Int, margin: Int) {
        gridLayout.removeAllViews()
        gridLayout.columnCount = columnCount
        gridLayout.rowCount = rowCount
        gridLayout.setPadding(margin / 2, margin / 2, margin / 2, margin / 2)
        val fit = gridLayout.getTag(R.id.gridLayout) as? FitRows ?: FitRows().also {
            gridLayout.setTag(R.id.gridLayout, it)
            gridLayout.addOnLayoutChangeListener(it)
        }
        fit.margin = margin
    }

    /**
     * Square cells (SquareImageView is as tall as its column is wide) in more rows than columns
     * run below the grid: when the last cell ends below it, the side padding narrows the columns
     * to the rows' share of the height, so every row fits and the cells stand centred.
     */
    private class FitRows : View.OnLayoutChangeListener {
        var margin = 0

        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
            val grid = v as GridLayout
            val last = grid.getChildAt(grid.childCount - 1) ?: return
            if (grid.columnCount <= 0 || grid.rowCount <= 0 || last.bottom <= b - t - grid.paddingBottom) return
            val width = r - l - margin
            // a pixel less than the share: rounded columns may be a pixel wider, and with it their squares' rows
            val cell = minOf(width / grid.columnCount, (b - t - margin) / grid.rowCount) - 1
            val side = margin / 2 + (width - cell * grid.columnCount) / 2
            if (side != grid.paddingLeft) grid.post { grid.setPadding(side, margin / 2, side, margin / 2) }
        }
    }

    @JvmStatic
    fun setup(gridLayout: GridLayout, columnCount: Int, rowCount: Int, margin: Int) = setupGrid(gridLayout, columnCount, rowCount, margin)

    @JvmStatic
    fun configure(gridLayout: GridLayout, columnCount: Int, rowCount: Int, margin: Int) = setupGrid(gridLayout, columnCount, rowCount, margin)

    @JvmStatic
    fun configureGrid(gridLayout: GridLayout, columnCount: Int, rowCount: Int, margin: Int) = setupGrid(gridLayout, columnCount, rowCount, margin)

    @JvmStatic
    fun setUpGrid(gridLayout: GridLayout, columnCount: Int, rowCount: Int, margin: Int) = setupGrid(gridLayout, columnCount, rowCount, margin)

    /**
     * Parameters for one cell that shares the row and column space equally with the others
     * (weight 1, size 0) and keeps half the margin on every side.
     */
    @JvmStatic
    fun createLayoutParams(margin: Int): GridLayout.LayoutParams {
        val params = GridLayout.LayoutParams(
            GridLayout.spec(GridLayout.UNDEFINED, 1f),
            GridLayout.spec(GridLayout.UNDEFINED, 1f)
        )
        params.width = 0
        params.height = 0
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2)
        return params
    }

    @JvmStatic
    fun createCellParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun cellParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun cellLayoutParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun layoutParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun createCellLayoutParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun createItemLayoutParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun createParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun cardLayoutParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun createCardLayoutParams(margin: Int) = createLayoutParams(margin)

    @JvmStatic
    fun params(margin: Int) = createLayoutParams(margin)

    /** The drawable resId as a bitmap; vector and shape drawables are drawn at their own size. */
    @JvmStatic
    fun loadBitmap(resId: Int, context: Context): Bitmap {
        BitmapFactory.decodeResource(context.resources, resId)?.let { return it }
        val drawable = ContextCompat.getDrawable(context, resId)!!
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun getBitmap(resId: Int, context: Context): Bitmap = loadBitmap(resId, context)

    /** What the view shows now, drawn into a bitmap of its size. */
    @JvmStatic
    fun getBitmapFromView(view: View?): Bitmap {
        requireNotNull(view) { "No view to capture" }
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun captureView(view: View?): Bitmap = getBitmapFromView(view)

    /** Offers the picture with the text to any app that shares images. */
    @JvmStatic
    fun shareImage(context: Context?, text: String, bitmap: Bitmap) {
        if (context == null) return
        try {
            @Suppress("DEPRECATION")
            val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "share", null)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            if (path != null) intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (t: Throwable) {
            RLogger.printException(t, "shareImage() GridLayoutHelper")
        }
    }

    @JvmStatic
    fun shareScreenshot(context: Context?, text: String, bitmap: Bitmap) = shareImage(context, text, bitmap)

    @JvmStatic
    fun openUrl(context: Context?, url: String) {
        if (context == null) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (t: Throwable) {
            RLogger.printException(t, "openUrl() GridLayoutHelper")
        }
    }

    /** The store page of packageName, in the store app or else in the browser. */
    @JvmStatic
    fun openPlayStore(activity: Activity?, packageName: String) {
        if (activity == null) return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    @JvmStatic
    fun sendEmail(activity: Activity?, addresses: Array<String>, subject: String, body: String) {
        if (activity == null) return
        try {
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, addresses)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, body)
            activity.startActivity(intent)
        } catch (t: Throwable) {
            RLogger.printException(t, "sendEmail() GridLayoutHelper")
        }
    }

    /** A value with two decimals, e.g. 87.456 gives "87.46". */
    @JvmStatic
    fun formatNumber(value: Float): String = String.format(Locale.US, "%.2f", value)

    @JvmStatic
    fun formatNumber(value: Double): String = String.format(Locale.US, "%.2f", value)

    @JvmStatic
    fun format(value: Float): String = formatNumber(value)

    @JvmStatic
    fun format(value: Double): String = formatNumber(value)

    @JvmStatic
    fun createAdRequest(): AdRequest = AdRequest.Builder().build()

    @JvmStatic
    fun buildAdRequest(): AdRequest = createAdRequest()

    @JvmStatic
    fun newAdRequest(): AdRequest = createAdRequest()

    @JvmStatic
    fun adRequest(): AdRequest = createAdRequest()
}
