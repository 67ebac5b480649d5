package app.kotlin.collections;

import java.util.List;

/**
 * The one-element listOf that app/presets/StageDeck calls under this name; the same as
 * CollectionUtils2.listOf (a read-only list holding only the element).
 */
public final class CollectionUtilsKt {
    private CollectionUtilsKt() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionUtils2.listOf(element);
    }
}
