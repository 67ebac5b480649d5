/*
 * A BaseHolder that is also a FocusOwner, with two public mutable UnaryFunction slots.
 */
package app.input;

import app.functional.BaseHolder;
import focus.FocusOwner;
import functions.UnaryFunction;

public final class PairHolder extends BaseHolder implements FocusOwner {
    public UnaryFunction broadcast;
    public UnaryFunction proxy;
}
