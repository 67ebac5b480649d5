/*
 * Handles a failure passed in as one Throwable argument. Depending on the mode fixed at
 * construction, it either prints the failure's message with a fixed prefix or does nothing. In
 * both cases it returns Kotlin's Unit.
 */
package app.accuracy;

import java.io.PrintStream;

import formatting.EquationFormatter;
import kotlin.Unit;
import functions.UnaryFunction;

public final class ErrorHandler implements UnaryFunction {
    /**
     * Set once in the constructor and read on every call. Any int is accepted, and values outside
     * 0 to 10 take the default branch.
     */
    public final int mode;

    public ErrorHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        // A non-Throwable argument fails this cast with ClassCastException. A null argument passes
        // the cast, but modes 0 and 1 then throw NullPointerException at getMessage; every other
        // mode never touches it.
        Throwable error = (Throwable) p1;
        // Modes 0 and 1 print the message to standard output; every other mode, including unknown
        // values, drops the error silently. Every path returns Unit.INSTANCE.
        switch (mode) {
            case 0: {
                PrintStream out = System.out;
                EquationFormatter.printLine("Android: On error post startAnimating ", error.getMessage(), out);
                return Unit.INSTANCE;
            }
            case 1: {
                PrintStream out = System.out;
                EquationFormatter.printLine("Android: On error post startAnimating ", error.getMessage(), out);
                return Unit.INSTANCE;
            }
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
