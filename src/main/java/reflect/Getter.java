package reflect;

import functions.UnaryFunction;

/**
 * Being a UnaryFunction, a Getter can be passed where one is expected.
 */
public interface Getter extends GridView, UnaryFunction {

    Object get(Object obj);

}
