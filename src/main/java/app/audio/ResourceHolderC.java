/*
 * Declares a class whose only public constructor ignores its int argument.
 */
package app.audio;

public final class ResourceHolderC {
    private ResourceHolderC() {
    }

    /**
     * marker is discarded; this delegates to the private constructor.
     */
    public ResourceHolderC(int marker) {
        this();
    }
}
