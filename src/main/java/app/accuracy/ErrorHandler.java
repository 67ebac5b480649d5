package app.accuracy;

import java.io.PrintStream;

import app.format.EquationFormatter;
import app.result.UnitResult;
import functions.UnaryFunction;

/**
 * One error callback class whose behaviour is chosen by mode at construction.
 */
public final class ErrorHandler implements UnaryFunction {
    public final int mode;

    public ErrorHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        // Throws ClassCastException if p1 is not a Throwable, before any mode is checked.
        Throwable error = (Throwable) p1;
        // Modes 0 and 1 print the message to standard output; every other mode, including unknown
        // values, drops the error silently. Every path returns UnitResult.INSTANCE.
        switch (mode) {
            case 0: {
                PrintStream out = System.out;
                EquationFormatter.printLine("Android: On error post startAnimating ", error.getMessage(), out);
                return UnitResult.INSTANCE;
            }
            case 1: {
                PrintStream out = System.out;
                EquationFormatter.printLine("Android: On error post startAnimating ", error.getMessage(), out);
                return UnitResult.INSTANCE;
            }
            case 2:
                return UnitResult.INSTANCE;
            case 3:
                return UnitResult.INSTANCE;
            case 4:
                return UnitResult.INSTANCE;
            case 5:
                return UnitResult.INSTANCE;
            case 6:
                return UnitResult.INSTANCE;
            case 7:
                return UnitResult.INSTANCE;
            case 8:
                return UnitResult.INSTANCE;
            case 9:
                return UnitResult.INSTANCE;
            case 10:
                return UnitResult.INSTANCE;
            default:
                return UnitResult.INSTANCE;
        }
    }
}
