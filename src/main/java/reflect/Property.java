/*
 * Joins the receiver-taking getter with Kotlin's mutable property type, and declares nothing else.
 */
package reflect;

public interface Property extends Getter, kotlin.reflect.KMutableProperty {
}
