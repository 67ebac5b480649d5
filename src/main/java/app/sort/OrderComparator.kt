/*
 * Compares objects with one comparator whose strategy is fixed when it is built. The two-argument
 * constructor takes any delegate along with an explicit kind. The list constructor forces the
 * query-clause strategy and rejects clause lists that lack a key ordering. Each strategy casts
 * both arguments and the delegate to the types it expects, so a kind that does not match its
 * delegate fails with a ClassCastException inside compare, not at construction.
 */
package app.sort

import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import kotlin.jvm.internal.s_2
import app.functions.PositionedItem
import model.Document2
import model.DocumentKeyPath
import model.ValueComparator
import query.OrderClause
import transport.TypeRank
import app.animation2.Assert
import java.util.Comparator

// kind picks the ordering: 0 toggle-group buttons, 1 delegate then index,
// 2 query order clauses, anything else type rank then class name.
class OrderComparator : Comparator<Any> {
    @JvmField
    val kind: Int
    /**
     * Holds a Comparator, a toggle group, a list of OrderClause or a TypeRank, depending on kind;
     * the casts in compare assume the pairing is right.
     */
    @JvmField
    val delegate: Any

    constructor(delegate: Any, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    override fun compare(
        o1: Any?,
        o2: Any?
    ): Int {
        return when (this.kind) {
            1 -> {
                // The delegate decides first; only a tie falls back to position, e.g. a delegate
                // result of 0 with indexes 2 and 5 gives -1, so equal items keep their positional
                // order.
                val compare: Int = (delegate as Comparator<Any>).compare(o1, o2)
                if (compare != 0) compare else
                    java.lang.Integer.compare((o1 as PositionedItem).index, (o2 as PositionedItem).index)
            }
            0 -> {
                val child1 = o1 as MaterialButton
                val child2 = o2 as MaterialButton
                // Buttons are ordered by H, then by pressed state (false sorts before true), then
                // by their child index inside the toggle group, so two distinct children of the
                // group never compare equal.
                var compareTo = child1.H.compareTo(child2.H)
                if (compareTo == 0) {
                    compareTo = child1.isPressed.compareTo(child2.isPressed)
                    if (compareTo == 0) {
                        val group: ViewGroup = delegate as MaterialButtonToggleGroup
                        compareTo = group.indexOfChild(child1).compareTo(
                            group.indexOfChild(child2)
                        )
                    }
                }
                compareTo
            }
            2 -> {
                o1 as Document2
                o2 as Document2
                // Clauses are applied in list order; the first non-zero result is returned, so
                // later clauses only break ties left by earlier ones.
                for (element in (delegate as List<*>)) {
                    val orderClause = element as OrderClause
                    val keyFieldPath = DocumentKeyPath.KEY_PATH
                    val keyPath = orderClause.field
                    val equals = keyPath.equals(keyFieldPath)
                    val direction: Int = orderClause.direction
                    // A clause on the key path compares the documents' keys directly instead of
                    // looking the path up in their data.
                    val result = if (equals) {
                        // The raw comparison is multiplied by a factor derived from the clause
                        // direction, so a factor of -1 reverses the order of that clause alone.
                        val modifier = s_2.d(direction)
                        val compare2: Int = o1.key.compareTo(o2.key)
                        compare2 * modifier
                    } else {
                        val value1 = o1.data.get(keyPath)
                        val value2 = o2.data.get(keyPath)
                        // Both documents must hold a value for the field; a missing value trips
                        // the hard assertion and is never compared.
                        Assert.hardAssert(
                            value1 != null && value2 != null, "Trying to compare documents on fields that don't exist."
                        )
                        val modifier = s_2.d(direction)
                        val compare3: Int = ValueComparator.compare(value1, value2)
                        compare3 * modifier
                    }
                    if (result != 0) return result
                }
                // Every clause tied, so the documents are equal under this ordering.
                0
            }
            else -> {
                val typeRank = delegate as TypeRank
                // The raw rank difference is returned rather than just its sign, e.g. ranks 3 and
                // 1 give 2.
                val rankDifference = typeRank.rankOf(o1) - typeRank.rankOf(o2)
                if (rankDifference != 0) {
                    rankDifference
                } else {
                    // Objects of equal rank fall back to their class names, and null arguments
                    // throw here because of the non-null assertions.
                    o1!!.javaClass.name.compareTo(o2!!.javaClass.name)
                }
            }
        }
    }

    /**
     * Any clause on the key path sets the flag, and it stays set for the rest of the scan, e.g.
     * clauses on a field and then on the key pass, while a list holding only field clauses, or an
     * empty list, throws.
     */
    constructor(list: List<*>) {
        kind = 2
        val it = list.iterator()
        var hasKeyOrdering = false
        while (it.hasNext()) {
            val elem = it.next() as OrderClause
            if (!hasKeyOrdering && !elem.field.equals(DocumentKeyPath.KEY_PATH)) {
                continue
            }
            hasKeyOrdering = true
        }

        if (!hasKeyOrdering) {
            throw IllegalArgumentException("QueryComparator needs to have a key ordering")
        }
        delegate = list
    }
}
