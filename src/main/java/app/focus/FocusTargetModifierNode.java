/*
 * Focus request scope that passes requestFocusOn to the action of its focusDelegate, which must be
 * set before the call.
 */
package app.focus;

public final class FocusTargetModifierNode extends app.functional.BaseHolder implements FocusRequestScope {
    public FocusRequestHandler focusDelegate;

    @Override
    public final void requestFocusOn(final Invalidatable node) {
        this.focusDelegate.action.invoke(node);
    }
}
