package app.util

import app.common.Ordinals
import android.content.Context
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import androidx.appcompat.app.AlertController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.firestore.FirebaseFirestore
import J0.StateSet
import J0.StateSetStyleable
import app.view.ViewHandler
import input.pointer.PointerAction
import input.pointer.PointerState
import decoding.FieldValue
import u5.Document
import u5.ResourcePaths
import u5.ValueComparator
import u5.ValueReader
import app.hint.HintCaseHandle
import app.animation2.Logger2
import app.ui.grid.ValueUtils
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import org.xmlpull.v1.XmlPullParserException
import i.AlertDialogItemClickListener
import i.ItemAdapter

/**
 * The kind picks what data holds, and each method casts data to its own type. Shown kinds: 10 is
 * an IntArray of int groups, 12 a FirebaseFirestore, 8 a pointer-state list, 7 a capped ArrayList,
 * 1 a SparseArray of StateSet, and 11 dialog parameters.
 */
class DataHolder: ViewHandler {
    /**
     * count is the number of ints in use, and the argument is the initial capacity.
     */
    constructor(count: Int) {
        this.kind = 10
        this.count = 0
        this.data = IntArray(count)
    }

    constructor(firestore: FirebaseFirestore) {
        this.kind = 12
        this.count = 1
        this.data = firestore
    }

    constructor(data: Any?, count: Int, kind: Int) {
        this.kind = kind
        this.count = count
        this.data = data
    }

    constructor(count: Int, data: Any?, kind: Int) {
        this.kind = kind
        this.count = count
        this.data = data
    }

    constructor(data: ArrayList<Any?>, handle: HintCaseHandle) {
        this.kind = 8
        this.count = 0
        this.data = data
        // count is overwritten with the pointer action once data is set.
        this.count = pointerMode(data, handle)
    }

    constructor() {
        this.kind = 7
        // count is the most entries replaceAssignments keeps.
        this.count = 128
        this.data = ArrayList<Any?>()
    }

    constructor(context: Context, parser: XmlResourceParser) {
        this.kind = 1
        // count holds the default state id, and stays -1 when the attribute is absent.
        this.count = -1
        this.data = SparseArray<StateSet>()
        val typedArray: TypedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StateSetStyleable.StateSet)
        val indexCount: Int = typedArray.indexCount

        for (i in 0..<indexCount) {
            val attr = typedArray.getIndex(i)
            // getResourceId falls back to the current count, so -1 survives when no resource is
            // given.
            if (attr == StateSetStyleable.StateSet_defaultState) this.count = typedArray.getResourceId(attr, this.count)
        }
        typedArray.recycle()
        try {
            var eventType: Int = parser.eventType
            var stateSet: StateSet? = null
            elementLoop@ while (true) {
                // XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG.
                if (eventType == 1) break
                when (eventType) {
                    2 -> {
                        // 0 = LayoutDescription, 1 = StateSet, 2 = State, 3 = Variant
                        val tagType = when (parser.name) {
                            "State" -> 2
                            "LayoutDescription" -> 0
                            "StateSet" -> 1
                            "Variant" -> 3
                            else -> -1
                        }
                        when (tagType) {
                            2 -> {
                                stateSet = StateSet(context, parser)
                                (data as SparseArray<StateSet>).put(stateSet.id, stateSet)
                            }
                            3 -> {
                                // A Variant attaches to the most recent State. One seen before any
                                // State is dropped.
                                val variant = J0.v_2(context, parser)
                                if (stateSet != null) {
                                    stateSet.variants.add(variant)
                                }
                            }
                        }
                    }
                    3 -> if ("StateSet" == parser.name) {
                        // Reading stops at the closing StateSet tag, so later elements are not
                        // parsed.
                        break@elementLoop
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
            // Parse errors are logged, and the states read so far are kept.
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        } catch (e: IOException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        }
    }

    constructor(context: Context) {
        this.kind = 11
        this.count = 0
        this.data = null
        val themeResId = 0
        // count holds the theme id resolved from 0. data wraps the context in that theme.
        this.count = i.h_2.f(themeResId, context)
        this.data = i.e_2(ContextThemeWrapper(context, i.h_2.f(this.count, context)))
    }

    val kind: Int
    var count: Int
    var data: Any?

    private fun pointerMode(list: ArrayList<*>, handle: HintCaseHandle): Int {
        // handle.value is itself a HintCaseHandle whose value is the event. A null event means the
        // action comes from the pointer states instead.
        val motionEvent = (handle.value as HintCaseHandle).value as MotionEvent?
        val buttons = motionEvent?.buttonState ?: 0
        val modifiers = motionEvent?.metaState ?: 0
        if (motionEvent == null) {
            // The first state in list order whose pressed flag changed decides the action. If none
            // changed, the result is a move.
            for (state in list) {
                state as  PointerState
                if(state.previousPressed && !state.pressed)
                    return PointerAction.release
                else if(!state.previousPressed && state.pressed)
                    return PointerAction.press
            }
            return PointerAction.move
        }
        return when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                PointerAction.press
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                PointerAction.release
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_HOVER_MOVE -> {
                PointerAction.move
            }
            MotionEvent.ACTION_SCROLL -> {
                PointerAction.scroll
            }
            MotionEvent.ACTION_HOVER_ENTER -> {
                PointerAction.enter
            }
            MotionEvent.ACTION_HOVER_EXIT -> {
                PointerAction.exit
            }
            else -> {
                // Any other masked action maps to 0.
                0
            }
        }
    }

    /**
     * Entries are decoded one at a time, and nested maps recurse through decodeValue.
     */
    fun convertMap(map: Map<String, FieldValue>): HashMap<String, Any?> {
        val hashMap = HashMap<String, Any?>()
        for (entry in map.entries) {
            hashMap.put(entry.key, decodeValue(entry.value))
        }
        return hashMap
    }

    fun decodeValue(value: FieldValue): Any? {
        val r: Any? =
            when (ValueComparator.typeOrder(value)) {
                0 -> null
                1 -> value.booleanValue()
                // Numbers whose value type matches 3 are read as integers, and all others as
                // doubles.
                2 -> if (Ordinals.isSame(value.valueType(), 3)) value.integerValue() else value.doubleValue()
                3 -> G4.s_2(value.timestampValue().G(), value.timestampValue().F())
                4 ->
                    when (Ordinals.ordinal(count)) {
                        1 -> {
                            val timestamp = ValueReader.writeTime(value)
                            G4.s_2(timestamp.G(), timestamp.F())
                        }
                        2 -> {
                            val previous = ValueReader.priorValue(value)
                            if (previous == null) null
                            else decodeValue(previous)
                        }
                        else -> null
                    }
                5 -> value.stringValue()
                6 -> {
                    val bytes = value.bytesValue()
                    y5.s_2.a(bytes, "Provided ByteString must not be null.")
                    p5.a_2(bytes)
                }
                7 -> {
                    val resourcePath = ResourcePaths.parse(value.referenceValue())
                    // A reference must start projects/<p>/databases/<d> and have more than three
                    // segments.
                    y5.a_2.b(
                        resourcePath.a.size > 3 &&
                                resourcePath.g(0) == "projects" &&
                                resourcePath.g(2) == "databases",
                        "Tried to parse an invalid resource name: %s",
                        resourcePath
                    )
                    val refProject = resourcePath.g(1)
                    val refDatabase = resourcePath.g(3)
                    val databaseId = u5.f_2(refProject, refDatabase)
                    val key = Document.fromName(value.referenceValue())
                    val current = (data as FirebaseFirestore).b
                    // A reference into another database is logged, then still resolved against the
                    // current database.
                    if (databaseId != current) {
                        val projectId = current.a
                        val databaseId2 = current.b
                        Logger2.log(
                            2,
                            "DocumentSnapshot",
                            "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.",
                            key.path,
                            refProject,
                            refDatabase,
                            projectId,
                            databaseId2
                        )
                    }
                    p5.f_2(key, data as FirebaseFirestore)
                }
                8 -> p5.t_2(value.geoPointValue().F(), value.geoPointValue().G())
                9 -> {
                    val arrayValue = value.arrayValue()
                    // The list is presized to the item count, and items are decoded in order.
                    val arrayList = ArrayList<Any?>(arrayValue.count())
                    val it = arrayValue.items().iterator()
                    while (it.hasNext()) {
                        arrayList.add(decodeValue(it.next()))
                    }
                    arrayList
                }
                10 -> convertMap(value.mapValue().fields())
                else -> {
                    y5.a_2.a("Unknown value type: " + ValueUtils.valueTypeName(value.valueType()))
                    throw NullPointerException()
                }
            }
        return r
    }

    fun createDialog(): i.h_2 {
        // data must hold the dialog parameters, and count the theme id.
        val params = data as i.e_2
        val dialog = i.h_2(params.context as  ContextThemeWrapper, count)
        val controller = dialog.f
        val customTitleView = params.customView
        // A custom title view replaces the title and icon entirely.
        if (customTitleView != null) controller.customTitleView = customTitleView
        else {
            val title = params.title
            if (title != null) {
                controller.title = title
                // The title view may already exist, so it is updated directly as well.
                if (controller.titleView != null) controller.titleView!!.text = title
            }
            val icon = params.icon
            if (icon != null) {
                controller.icon = icon
                controller.iconId = 0
                if (controller.iconView != null) {
                    controller.iconView!!.visibility = 0
                    controller.iconView!!.setImageDrawable(icon)
                }
            }
        }
        if(params.adapter != null) {
            val listView = params.inflater.inflate(controller.listLayout, null) as AlertController.RecycleListView
            val itemLayoutId =  if(params.checkable) controller.singleChoiceItemLayout else controller.listItemLayout
            val adapter = params.adapter ?: ItemAdapter(params.context, itemLayoutId, android.R.id.text1, null)
            controller.adapter = adapter
            controller.checkedItem = params.checkedItem
            if (params.itemClickListener != null) listView.setOnItemClickListener(AlertDialogItemClickListener(params, controller))
            if(params.checkable) listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
            controller.listView = listView;
        }
        val customView = params.view
        if (customView != null) {
            controller.view = customView
            // Clearing the layout id makes the supplied view object the one shown.
            controller.viewLayoutResId = 0
            controller.viewSpacingSpecified = false
        }
        // The dialog is always cancelable, and any cancel or dismiss listeners are cleared.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        if (params.keyListener != null) {
            dialog.setOnKeyListener(params.keyListener)
        }
        return dialog
    }

    override fun dispatch(view: View): Boolean {
        (data as BottomSheetBehavior<*>).I(count)
        return true
    }

    @Synchronized
    fun snapshot(): List<Any> {
        // The copy is taken under the lock, so callers iterate it without holding the lock.
        return Collections.unmodifiableList(ArrayList<Any>(data as ArrayList<Any>))
    }

    /**
     * Appends the group [start+value, end+value, value]. With count 6, start 2, end 5 and value
     * 10, data[6..8] becomes 12, 15, 10 and count becomes 9.
     */
    fun appendTriplet(start: Int, end: Int, value: Int) {
        val totalLength = count + 3
        var data = data as IntArray

        // The array doubles when the new length would reach capacity, so one slot always stays
        // spare after an append.
        if (totalLength >= data.size) {
            data = Arrays.copyOf(data, data.size * 2)
            this.data = data
        }
        data[count + 0] = start + value
        data[count + 1] = end + value
        data[count + 2] = value

        count = totalLength
    }

    /**
     * Appends four ints unchanged, with the same growth rule as appendTriplet.
     */
    fun appendQuad(start: Int, end: Int, value: Int, reset: Int) {
        val totalLength = count + 4
        var data = data as IntArray

        if (totalLength >= data.size) {
            data = Arrays.copyOf(data, data.size * 2)
            this.data = data
        }
        data[count + 0] = start
        data[count + 1] = end
        data[count + 2] = value
        data[count + 3] = reset

        count = totalLength
    }

    /**
     * @param lower The lower bound of the range to sort.
     * @param upper The upper bound of the range to sort.
     */
    fun sortRange(lower: Int, upper: Int) {
        // Quicksort over three-int groups. lower and upper are offsets of the first and last
        // group, and must differ by a multiple of 3.
        if (lower >= upper) return

        val pivot = upper

        var i = lower - 3
        var j = lower

        while (j < upper) {
            val values = data as IntArray
            // Groups order by their first int, and ties go by the second. The third int is never
            // compared.
            if (values[j] < values[pivot] || (values[j] == values[pivot] && values[j + 1] <= values[pivot + 1])) {
                i += 3
                swapTriplets(i, j)
            }
            j += 3
        }
        // The pivot group lands at i+3, so both recursive ranges exclude it.
        swapTriplets(i + 3, upper)
        sortRange(lower, i)
        sortRange(i + 6, upper)
    }

    fun findMatchingState(key: Int): Int {
        // Width and height stay -1, so variants are always matched against -1, -1.
        var width = -1f
        var height = -1f
        val states = data as SparseArray<StateSet>
        if (-1 != key) {
            // An unknown key falls through to -1.
            val state = states.get(key)
            if (state != null) {
                var i = 0
                var renderCommandIndex = -1

                while (i < state.variants.size) {
                    // The first matching variant wins, and without a match the state's default is
                    // returned.
                    if (state.variants.get(i).matches(width, height)) {
                        renderCommandIndex = i
                        break
                    }
                    i++
                }
                return if (renderCommandIndex == -1) {
                    state.defaultVariant
                } else {
                    state.variants.get(renderCommandIndex).constraintSetId
                }
            }
        } else {
            // With key -1 the state at index 0 is used, which is the lowest key in a SparseArray.
            // If no variant matches, the result is -1, not the default.
            val state = states.valueAt(0)
            if (state != null) {
                var i = 0
                var renderCommandIndex = -1

                while (i < state.variants.size) {
                    if (state.variants.get(i).matches(width, height)) {
                        renderCommandIndex = i
                        break
                    }
                    i++
                }
                return if (-1 == renderCommandIndex) {
                    -1
                } else if (renderCommandIndex == -1) {
                    state.defaultVariant
                } else {
                    state.variants.get(renderCommandIndex).constraintSetId
                }
            }
        }
        return -1
    }

    /**
     * Swaps all three ints of the groups at offsets t1 and t2.
     */
    fun swapTriplets(t1: Int, t2: Int) {
        val data = data as IntArray

        var temp = data[t1]
        data[t1] = data[t2]
        data[t2] = temp

        temp = data[t1 + 1]
        data[t1 + 1] = data[t2 + 1]
        data[t2 + 1] = temp

        temp = data[t1 + 2]
        data[t1 + 2] = data[t2 + 2]
        data[t2 + 2] = temp
    }

    @Synchronized
    fun replaceAssignments(list: List<Any?>): Boolean {
        (data as ArrayList<Any?>).clear()
        // Existing entries are cleared first, so the call replaces rather than appends.
        var list = list
        if (list.size > count) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: " + count, null)
            // Entries past count are dropped, and the first count are kept.
            list = list.subList(0, count)
        }
        // Returns false when the kept list is empty.
        return (data as ArrayList<Any?>).addAll(list)
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 13 is only reachable through the generic constructors, and prints count and
            // data.
            13 -> "ExistenceFilter{" +
                    "count=" + count +
                    ", unchangedNames=" + data +
                    '}'
            else -> super.toString()
        }
    }
}
