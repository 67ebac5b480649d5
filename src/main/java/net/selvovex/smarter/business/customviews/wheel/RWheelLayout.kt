package net.selvovex.smarter.business.customviews.wheel

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

/**
 * Circular menu: the adapter's item views stand evenly on a circle, the wheel turns with a drag
 * and snaps so one item stands at the top; that item is the selected one and is reported to the
 * OnMenuSelectedListener. A tap on an item turns it to the top.
 */
open class RWheelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Supplies the wheel's items; getItem and indexOf map between positions and item values.
     */
    abstract class CycleWheelAdapter {
        abstract fun getCount(): Int
        abstract fun getView(parent: View, position: Int): View
        abstract fun getItem(position: Int): Int
        abstract fun indexOf(item: Int): Int
        open fun refreshTextViews() {}
        open fun refreshRootViews() {}
    }

    interface OnMenuSelectedListener {
        fun onItemSelected(parent: RWheelLayout, view: View?, position: Int)
    }

    private var adapter: CycleWheelAdapter? = null
    private var listener: OnMenuSelectedListener? = null

    /** Angle in degrees added to every item's place; item i stands at -90 + i * step + angle. */
    private var angle = 0f
    private var snapAnimator: ValueAnimator? = null
    var selectedPosition = -1
        private set

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastTouchAngle = 0f
    private var dragging = false

    fun setAdapter(adapter: CycleWheelAdapter?) {
        this.adapter = adapter
        removeAllViews()
        selectedPosition = -1
        angle = 0f
        if (adapter != null) {
            for (i in 0 until adapter.getCount()) {
                val child = adapter.getView(this, i)
                child.setOnClickListener { selectPosition(i) }
                addView(child)
            }
        }
        requestLayout()
    }

    fun getAdapter(): CycleWheelAdapter? = adapter

    fun setOnMenuSelectedListener(listener: OnMenuSelectedListener?) {
        this.listener = listener
    }

    private fun step(): Float = if (childCount == 0) 0f else 360f / childCount

    /**
     * Turns the wheel so that the item at position stands at the top and reports it. A position
     * outside the adapter is ignored.
     */
    fun selectPosition(position: Int) {
        if (position < 0 || position >= childCount) return
        animateTo(-position * step(), position)
    }

    /** Lays the items out again with the current angle, e.g. after the wheel's size changed. */
    fun updateWheel() {
        adapter?.refreshRootViews()
        requestLayout()
        invalidate()
    }

    private fun animateTo(target: Float, position: Int) {
        snapAnimator?.cancel()
        // Take the shorter way round.
        var delta = (target - angle) % 360f
        if (delta > 180f) delta -= 360f
        if (delta < -180f) delta += 360f
        val start = angle
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 250
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            angle = start + delta * (it.animatedValue as Float)
            layoutChildren()
        }
        snapAnimator = animator
        animator.start()
        angle = start + delta
        layoutChildren()
        onSelected(position)
    }

    private fun onSelected(position: Int) {
        if (position == selectedPosition) return
        selectedPosition = position
        listener?.onItemSelected(this, getChildAt(position), position)
    }

    /** The position of the item nearest the top for the current angle. */
    private fun nearestPosition(): Int {
        if (childCount == 0) return -1
        val raw = Math.round(-angle / step())
        return ((raw % childCount) + childCount) % childCount
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val side = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) width else Math.min(width, height)
        // Each item gets a square of a quarter of the wheel's side.
        val itemSpec = MeasureSpec.makeMeasureSpec(Math.max(side / 4, 0), MeasureSpec.AT_MOST)
        for (i in 0 until childCount) {
            getChildAt(i).measure(itemSpec, itemSpec)
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(side, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren()
    }

    private fun layoutChildren() {
        val cx = width / 2f
        val cy = height / 2f
        var maxChild = 0
        for (i in 0 until childCount) {
            maxChild = Math.max(maxChild, Math.max(getChildAt(i).measuredWidth, getChildAt(i).measuredHeight))
        }
        val radius = Math.min(width, height) / 2f - maxChild / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val a = Math.toRadians((-90f + i * step() + angle).toDouble())
            val x = (cx + radius * Math.cos(a)).toInt()
            val y = (cy + radius * Math.sin(a)).toInt()
            val w = child.measuredWidth
            val h = child.measuredHeight
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h)
        }
    }

    private fun touchAngle(x: Float, y: Float): Float =
        Math.toDegrees(Math.atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble())).toFloat()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastTouchAngle = touchAngle(ev.x, ev.y)
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (Math.hypot((ev.x - downX).toDouble(), (ev.y - downY).toDouble()) > touchSlop) {
                dragging = true
                lastTouchAngle = touchAngle(ev.x, ev.y)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                snapAnimator?.cancel()
                lastTouchAngle = touchAngle(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val current = touchAngle(event.x, event.y)
                var delta = current - lastTouchAngle
                if (delta > 180f) delta -= 360f
                if (delta < -180f) delta += 360f
                angle += delta
                lastTouchAngle = current
                layoutChildren()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val position = nearestPosition()
                if (position >= 0) animateTo(-position * step(), position)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
