/*
 * Describes a callable Kotlin member through reflection types, which can be invoked with
 * positional arguments or a parameter map and queried for name, signature, visibility and
 * modality.
 */
package reflect;

import java.util.List;
import java.util.Map;

public interface Callable2 extends kotlin.reflect.KAnnotatedElement {

    Object call(Object... args);

    Object callBy(Map map);

    String getName();

    List getParameters();

    kotlin.reflect.KType getReturnType();

    List getTypeParameters();

    kotlin.reflect.KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

}
