package kotlin.sequence;

import coroutine.ContinuationInterceptorElement;
import app.coroutine.DispatchedContext;

import functions.UnaryFunction;

import unit.UnitResult;

/**
 * One class for several small functions chosen by kind; unlisted kinds only return UnitResult.
 */
public final class ExceptionHandler implements UnaryFunction {
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Returns a Boolean: true exactly when the argument is null.
                return obj == null;
            case 1:
                System.out.println("thro1");
                return UnitResult.INSTANCE;
            case 3:
                System.out.println("checkForShowingReviewAPI");
                return UnitResult.INSTANCE;
            case 7:
                System.out.println("thro3");
                return UnitResult.INSTANCE;
            case 12:
                // Downcasts when the type matches and yields null otherwise, so callers must check
                // for null.
                return obj instanceof DispatchedContext ? (DispatchedContext) obj : null;
            case 13:
                return obj instanceof ContinuationInterceptorElement ? (ContinuationInterceptorElement) obj : null;
            // Throws ClassCastException unless the argument is a Throwable.
            case 16:
                ((Throwable) obj).printStackTrace();
                return UnitResult.INSTANCE;
            case 18:
                // Identity
                return obj;
            default:
                return UnitResult.INSTANCE;
        }
    }

    public ExceptionHandler(int i) {
        this.kind = i;
    }

    public final int kind;
}
