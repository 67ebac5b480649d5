/*
 * Invalidatable whose active state is a single attached flag that starts true and is cleared by
 * deactivate. All eight requester fields hold the shared FocusRequester.Default instance. The
 * empty element and modifier fields hold their shared EMPTY values.
 */
package app.focus;

public final class FocusManager implements Invalidatable {

    public boolean attached;
    public final FocusRequester defaultRequester;
    public final FocusRequester cancelRequester;
    public final FocusRequester pendingRequester;
    public final FocusRequester lastRequester;
    public final FocusRequester parentRequester;
    public final FocusRequester childRequester;
    public final FocusRequester siblingRequester;
    public final FocusRequester rootRequester;
    public final EmptyFocusElement emptyElement;
    public final EmptyModifier emptyModifier;

    public FocusManager() {
        this.attached = true;

        // Touches the companion before reading the static Default requester.
        FocusRequester.Companion.getClass();

		this.defaultRequester = FocusRequester.Default;
        // Each later field copies the one before it, so all eight end up as the same Default
        // instance.
        this.cancelRequester = defaultRequester;
        this.pendingRequester = cancelRequester;
        this.lastRequester = pendingRequester;
        this.parentRequester = lastRequester;
        this.childRequester = parentRequester;
        this.siblingRequester = childRequester;
        this.rootRequester = siblingRequester;
        this.emptyElement = EmptyFocusElement.EMPTY;
        this.emptyModifier = EmptyModifier.EMPTY;
    }

    @Override
    public final void deactivate() {
        // Nothing in this class sets attached back to true, so deactivation lasts for the life of
        // the instance.
        attached = false;
    }

    @Override
    public final boolean isActive() {
        return attached;
    }
}
