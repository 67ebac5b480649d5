/*
 * Adds Kotlin function modifier flags to the callable member description.
 */
package reflect;


public interface Function extends Callable2, kotlin.Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

}
