/*
 * Exposes a declaration's name, visibility, type, flags and annotations, plus per-index names,
 * annotations, flags and member declarations.
 */
package app.types;

import java.util.List;

public interface Declaration {
    String getName();
    boolean isVisible();
    int indexOfName(String name);

    TypeRoot getType();
    int getFlags();

    String getNameAt(int index);
    List getAnnotations();
    List getAnnotationsAt(int index);
    Declaration getMemberAt(int index);

    boolean isInline();
    boolean hasFlagAt(int index);
}
