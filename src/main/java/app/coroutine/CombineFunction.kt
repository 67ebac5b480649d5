/*
 * Provides one (accumulator, element) combining function for each numeric kind fixed at
 * construction, which is the shape of a CoroutineContext.fold operation. Each invoke call branches
 * on kind, casts both arguments to the types that branch expects, and returns the new accumulated
 * value, so arguments of the wrong type throw ClassCastException. Kinds 0 to 9 combine context
 * elements into values such as a flag, a context, a count, a string or a single element. Kinds 10
 * to 27, and any other value, pass a Db.b_2 and an Ab.a_2 to a matching createDefinition function.
 */
package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import net.selvovex.di.*

internal class CombineFunction(
    @JvmField val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(param1: Any?, param2: Any?): Any? {
        val acc = param1
        val element = param2

        // kind never changes after construction, so a given instance always takes the same branch.
        when (kind) {
            0 -> {
                // the accumulated flag is passed through unchanged
                val b = acc as Boolean
                // This cast is unused, but it still makes an argument that is not an element
                // throw.
                val e = element as CoroutineContext.Element
                return b
            }

            1 -> {
                return (acc as CoroutineContext).plus(element as CoroutineContext.Element)
            }

            // This branch is identical to kind 1: CoroutineContext.plus adds the element.
            2 -> {
                return (acc as CoroutineContext).plus(element as CoroutineContext.Element)
            }

            3 -> {
                // The comparison uses equals rather than identity, and the branch returns a
                // Boolean, not a context.
                return (acc == element)
            }

            4 -> {
                // counts the elements
                val a = acc as Int
                val e = element as CoroutineContext.Element
                return (a + 1)
            }

            5 -> {
                // counts E7.E0_2 elements; a count of 0 is replaced by the element itself
                var a = acc
                val e = element as CoroutineContext.Element
                if (e is E7.E0_2) {
                    // An accumulator that is not an Int, such as an element stored earlier, counts
                    // as 1. Example starting from 0: the first E7.E0_2 yields that element, the
                    // second yields 2, and the third yields 3. If no E7.E0_2 appears, the initial
                    // value is returned.
                    val n = a as? Int ?: 1
                    a = if (n == 0) e else n + 1
                }
                return a
            }

            6 -> {
                // keeps the first E7.E0_2 element found
                var a = acc as E7.E0_2?
                val e = element as CoroutineContext.Element
                // If the element is not an E7.E0_2, a null accumulator stays null.
                if (a == null) a = (e as? E7.E0_2)
                return a
            }

            7 -> {
                val cm = acc as J7.y_2
                val e = element as CoroutineContext.Element
                // The accumulator is returned unchanged once both casts succeed.
                return cm
            }

            8 -> {
                // joins the elements with ", "
                val r = acc as String
                val e = element as CoroutineContext.Element
                // Example: "" combined with A gives "A", and that result combined with B gives "A,
                // B".
                return if (r.isEmpty()) {
                    "$e"
                } else {
                    "$r, $e"
                }
            }

            9 -> {
                // adds the element to the accumulated context, keeping the interceptor outermost
                val acc1 = acc as CoroutineContext
                val element1 = element as CoroutineContext.Element
                var element: CoroutineContext = element1
                // Removing the element's own key first means an element already present under that
                // key is replaced rather than duplicated.
                val left = acc1.minusKey(element1.key)
                if (left === EmptyCoroutineContext) {
                    // the element alone is the result
                } else {
                    val interceptor = left[ContinuationInterceptor]
                    if (interceptor == null) {
                        element = k7.f_2(element1, left)
                    } else {
                        val leftRemoved = left.minusKey(ContinuationInterceptor)
                        element = if (leftRemoved === EmptyCoroutineContext) {
                            k7.f_2(interceptor, element)
                        } else {
                            k7.f_2(interceptor, k7.f_2(element1, leftRemoved))
                        }
                    }
                }

                return element
            }

            10 -> {
                // Kinds 10 to 27 differ only in which createDefinition function receives the cast
                // pair.
                return createDefinition10(acc as Db.b_2, element as Ab.a_2)
            }

            11 -> {
                return createDefinition11(acc as Db.b_2, element as Ab.a_2)
            }

            12 -> {
                return createDefinition12(acc as Db.b_2, element as Ab.a_2)
            }

            13 -> {
                return createDefinition13(acc as Db.b_2, element as Ab.a_2)
            }

            14 -> {
                return createDefinition14(acc as Db.b_2, element as Ab.a_2)
            }

            15 -> {
                return createDefinition15(acc as Db.b_2, element as Ab.a_2)
            }

            16 -> {
                return createDefinition16(acc as Db.b_2, element as Ab.a_2)
            }

            17 -> {
                return createDefinition17(acc as Db.b_2, element as Ab.a_2)
            }

            18 -> {
                return createDefinition18(acc as Db.b_2, element as Ab.a_2)
            }

            19 -> {
                return createDefinition19(acc as Db.b_2, element as Ab.a_2)
            }

            20 -> {
                return createDefinition20(acc as Db.b_2, element as Ab.a_2)
            }

            21 -> {
                return createDefinition21(acc as Db.b_2, element as Ab.a_2)
            }

            22 -> {
                return createDefinition22(acc as Db.b_2, element as Ab.a_2)
            }

            23 -> {
                return createDefinition23(acc as Db.b_2, element as Ab.a_2)
            }

            24 -> {
                return createDefinition24(acc as Db.b_2, element as Ab.a_2)
            }

            25 -> {
                return createDefinition25(acc as Db.b_2, element as Ab.a_2)
            }

            26 -> {
                return createDefinition26(acc as Db.b_2, element as Ab.a_2)
            }

            27 -> {
                return createDefinition27(acc as Db.b_2, element as Ab.a_2)
            }

            else -> {
                // Any kind outside 0 to 27, including negative values, lands here.
                return createDefaultDefinition(acc as Db.b_2, element as Ab.a_2)
            }
        }
    }
}
