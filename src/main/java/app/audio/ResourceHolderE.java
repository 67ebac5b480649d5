/*
 * Declares a class whose only public constructor ignores its int argument.
 */
package app.audio;

public final class ResourceHolderE {
    private ResourceHolderE() {
    }

    /**
     * marker is discarded; this delegates to the private constructor.
     */
    public ResourceHolderE(int marker) {
        this();
    }
}
