/*
 * Draws a horizontal progress bar as two rounded rectangles: a filled part whose width follows
 * getProgress()/getMax(), and a track that spans the bar's full width. The constructor reads the
 * styled XML attributes into the public fields and then builds the three paints. Every setter
 * changes a field and calls the overridden invalidate(), which rebuilds the paints from the fields
 * before redrawing. onMeasure must run before onDraw, because barWidth is only set there. All
 * settings are saved into a Bundle that wraps the parent state, and are read back under the same
 * keys on restore.
 */
package net.selvovex.smarter.business.customviews.horizontalprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import net.selvovex.smarter.R;
import app.ui.util.DimensionUtils;
import app.ui.util.FontUtils;
import app.ui.util.ThemeResources;

public class RHorizontalProgressView extends ProgressBar {

	private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#108ee9");

	private static final int DEFAULT_REACH_COLOR = Color.parseColor("#108ee9");


	/**
	 * setProgressPosition checks its range against LEFT and RIGHT, so it relies on the order LEFT
	 * < MIDDLE < RIGHT (-1, 0, 1).
	 */
	private static final int TEXT_POSITION_LEFT = -1;
	private static final int TEXT_POSITION_MIDDLE = 0;
	private static final int TEXT_POSITION_RIGHT = 1;

	public Paint textPaint;

	public Paint normalBarPaint;

	public Paint reachBarPaint;


	// for text
	public int textColor = DEFAULT_TEXT_COLOR;
	public int textSize = 0;
	public int textOffset = DimensionUtils.convertDpToPixel(12.0F);
	public int progressPosition = TEXT_POSITION_LEFT;
	public float textSkewX; // for italic, set to -0.25f

	public boolean textVisible = true;
	public String textPrefix = "";
	public String textSuffix = "%";

	// for reach bar
	public int reachBarColor = DEFAULT_REACH_COLOR;
	public int reachBarSize = DimensionUtils.convertDpToPixel(10.0F);

	// for normal bar
	public int normalBarColor = ThemeResources.colorNeutral;
	public int normalBarSize = DimensionUtils.convertDpToPixel(10.0F);

	// custom rpv
	public final int cornerRadius = DimensionUtils.convertDpToPixel(4.0F);


	/**
	 * The drawable width, which is the measured width minus left and right padding. It is set only
	 * in onMeasure and read by onDraw.
	 */
	public int barWidth;


	public RHorizontalProgressView(Context context) {
		this(context, null);
	}

	public RHorizontalProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RHorizontalProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Any attribute missing from the XML keeps the field's initializer value, because that
		// value is passed as the default to each lookup.
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.RHorizontalProgressView);

		normalBarSize = (int) attributes.getDimension(R.styleable.RHorizontalProgressView_rnhpv_normal_bar_height, normalBarSize);
        // Tints the track from reachBarColor with alpha 30, using the value reachBarColor holds at
        // this point. setReachBarColor repeats this derivation.
        normalBarColor = ThemeResources.withAlpha(reachBarColor, 30);

		reachBarSize = (int) attributes.getDimension(R.styleable.RHorizontalProgressView_rnhpv_reach_bar_height, reachBarSize);
		reachBarColor = attributes.getColor(R.styleable.RHorizontalProgressView_rnhpv_reach_bar_color, reachBarColor);

		textSize = (int) attributes.getDimension(R.styleable.RHorizontalProgressView_rnhpv_text_size, textSize);
		textColor = attributes.getColor(R.styleable.RHorizontalProgressView_rnhpv_text_color, textColor);
		textSkewX = attributes.getDimension(R.styleable.RHorizontalProgressView_rnhpv_text_skew_x, 0f);

		if (attributes.hasValue(R.styleable.RHorizontalProgressView_rnhpv_text_suffix)) {
			textSuffix = attributes.getString(R.styleable.RHorizontalProgressView_rnhpv_text_suffix);
		}

		if (attributes.hasValue(R.styleable.RHorizontalProgressView_rnhpv_text_prefix)) {
			textPrefix = attributes.getString(R.styleable.RHorizontalProgressView_rnhpv_text_prefix);
		}

		textOffset = (int) attributes.getDimension(R.styleable.RHorizontalProgressView_rnhpv_text_offset, textOffset);
		progressPosition = attributes.getInt(R.styleable.RHorizontalProgressView_rnhpv_progress_position, progressPosition);

		textVisible = attributes.getBoolean(R.styleable.RHorizontalProgressView_rnhpv_text_visible, textVisible);
		// The TypedArray is recycled before initPaints, which reads only the fields filled above.
		attributes.recycle();
		initPaints();
	}

	public final void initPaints() {
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(textSize);
        // Any Throwable from loading the typeface is swallowed, so the paint keeps its default
        // typeface.
        try {
            textPaint.setTypeface(FontUtils.getTypeface());
        }catch (Throwable e) {}
		textPaint.setTextSkewX(textSkewX);
		textPaint.setAntiAlias(true);

		normalBarPaint = new Paint();
		normalBarPaint.setColor(normalBarColor);
		normalBarPaint.setStyle(Paint.Style.FILL);
		normalBarPaint.setStrokeCap(Paint.Cap.ROUND);
		normalBarPaint.setAntiAlias(true);
		normalBarPaint.setStrokeWidth(normalBarSize);

		reachBarPaint = new Paint();
		reachBarPaint.setColor(reachBarColor);
		reachBarPaint.setStyle(Paint.Style.FILL);
		reachBarPaint.setStrokeCap(Paint.Cap.ROUND);
		reachBarPaint.setPathEffect(new CornerPathEffect(cornerRadius));
		reachBarPaint.setAntiAlias(true);
		reachBarPaint.setStrokeWidth(reachBarSize);
	}

	@Override
	public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is taken from the spec size whatever the spec mode is. The height is the
		// thicker of the two bars, never below 0.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = Math.max(Math.max(normalBarSize, reachBarSize), 0);
		setMeasuredDimension(width, height);
		// Example: measured width 300 with 10 px padding on each side gives barWidth 280.
		barWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
	}

	@Override
	public final void invalidate() {
		// Paints are rebuilt on every invalidate, so field changes made by the setters or by
		// direct assignment take effect on the next draw.
		initPaints();
		super.invalidate();
	}

	@Override
	public final synchronized void onDraw(Canvas canvas) {
		// Example: progress 30, max 100 and barWidth 200 give radio 0.3, so progressPosX is 60.
		// With max 0 and positive progress, the float division yields Infinity, which the clamp
		// below turns into barWidth.
		float radio = getProgress() * 1.0f / getMax();
		float progressPosX = radio * barWidth;
		// precision problem makes progressPosX greater than barWidth sometimes
		// so here we have to set it back to be barWidth
		progressPosX = progressPosX >= barWidth ? barWidth : progressPosX;

		// The filled part uses half the corner radius on x. The track is drawn after it, across
		// the full width, so the track paint lies over the filled part.
		canvas.drawRoundRect(0, 0, progressPosX, getHeight(), cornerRadius/2, cornerRadius, reachBarPaint);
		canvas.drawRoundRect(0, 0, barWidth, getHeight(), cornerRadius, cornerRadius, normalBarPaint);
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		// Only a Bundle made by onSaveInstanceState carries these fields. Any other state goes
		// straight to the parent.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			textColor = bundle.getInt("text_color");
			textSize = bundle.getInt("text_size");
			textOffset = bundle.getInt("text_offset");

			progressPosition = bundle.getInt("text_position");
			textSkewX = bundle.getFloat("text_skew_x");

			textVisible = bundle.getBoolean("text_visible");
			textSuffix = bundle.getString("text_suffix");
			textPrefix = bundle.getString("text_prefix");

			reachBarColor = bundle.getInt("reach_bar_color");
			reachBarSize = bundle.getInt("reach_bar_size");

			normalBarColor = bundle.getInt("normal_bar_color");
			normalBarSize = bundle.getInt("normal_bar_size");

			// Paints are rebuilt after the fields are restored, so the restored colours and sizes
			// are used on the next draw.
			initPaints();

			// The parent's own state was stored under "state" and is unwrapped before being handed
			// back.
			super.onRestoreInstanceState(bundle.getParcelable("state"));
			return;
		}
		super.onRestoreInstanceState(state);
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The keys written here must match the keys read in onRestoreInstanceState.
		bundle.putParcelable("state", super.onSaveInstanceState());
		bundle.putInt("text_color", getTextColor());
		bundle.putInt("text_size", getTextSize());
		bundle.putInt("text_offset", getTextOffset());
		bundle.putInt("text_position", getProgressPosition());
		bundle.putFloat("text_skew_x", getTextSkewX());

		bundle.putBoolean("text_visible", textVisible);
		bundle.putString("text_suffix", getTextSuffix());
		bundle.putString("text_prefix", getTextPrefix());

		bundle.putInt("reach_bar_color", getReachBarColor());
		bundle.putInt("reach_bar_size", getReachBarSize());

		bundle.putInt("normal_bar_color", getNormalBarColor());
		bundle.putInt("normal_bar_size", getNormalBarSize());

		return bundle;
	}

	private int getNormalBarColor() {
		return normalBarColor;
	}

	private int getNormalBarSize() {
		return normalBarSize;
	}


	private int getProgressPosition() {
		return progressPosition;
	}

	private int getReachBarColor() {
		return reachBarColor;
	}

	private int getReachBarSize() {
		return reachBarSize;
	}

	private int getTextColor() {
		return textColor;
	}

	private int getTextOffset() {
		return textOffset;
	}

	private String getTextPrefix() {
		return textPrefix;
	}

	private int getTextSize() {
		return textSize;
	}

	private float getTextSkewX() {
		return textSkewX;
	}

	private String getTextSuffix() {
		return textSuffix;
	}

	public void setNormalBarColor(int color) {
		this.normalBarColor = color;
		invalidate();
	}

	public void setNormalBarSize(int size) {
		// The argument is in dp and is converted to pixels, while XML sizes arrive already in
		// pixels from getDimension.
		this.normalBarSize = DimensionUtils.convertDpToPixel(size);
		invalidate();
	}

	public void setProgressPosition(int position) {
		// Any value outside -1..1 falls back to the middle position. For example, 5 becomes 0.
		if (position <= TEXT_POSITION_RIGHT && position >= TEXT_POSITION_LEFT) {
			this.progressPosition = position;
		} else {
			this.progressPosition = TEXT_POSITION_MIDDLE;
		}
		invalidate();
	}

	public void setReachBarColor(int color) {
		this.reachBarColor = color;
		// The track colour is overwritten here as well, so a call to setNormalBarColor must come
		// after setReachBarColor to keep its colour.
		normalBarColor = ThemeResources.withAlpha(reachBarColor, 30);
		invalidate();
	}

	public void setReachBarSize(int size) {
		this.reachBarSize = DimensionUtils.convertDpToPixel(size);
		invalidate();
	}

	public void setTextColor(int color) {
		this.textColor = color;
		invalidate();
	}

	public void setTextOffset(int offset) {
		// The offset is converted from sp units, unlike the bar sizes, which are converted from
		// dp.
		this.textOffset = DimensionUtils.convertSpToPixel(offset);
		invalidate();
	}

	public void setTextPrefix(String prefix) {
		this.textPrefix = prefix;
		invalidate();
	}

	public void setTextSize(int size) {
		// The size is converted from sp to pixels before initPaints applies it to textPaint.
		this.textSize = DimensionUtils.convertSpToPixel(size);
		invalidate();
	}

	public void setTextSkewX(float textSkewX) {
		this.textSkewX = textSkewX;
		invalidate();
	}

	public void setTextSuffix(String suffix) {
		this.textSuffix = suffix;
		invalidate();
	}

	public void setTextVisible(boolean visible) {
		this.textVisible = visible;
		invalidate();
	}

}
