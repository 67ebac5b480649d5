package reflect;

import functions.BinaryFunction;

/**
 * Declares nothing itself; all members come from GridView and BinaryFunction.
 */
public interface Setter extends GridView, BinaryFunction {
}
