/*
 * Declares a class whose only public constructor ignores its int argument.
 */
package app.audio;

public final class ResourceHolderA {
    private ResourceHolderA() {
    }

    /**
     * marker is discarded; this delegates to the private constructor.
     */
    public ResourceHolderA(int marker) {
        this();
    }
}
