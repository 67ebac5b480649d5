package sequence;

import functions.UnaryFunction;

import kotlin.Unit;

/**
 * One class for several small functions chosen by kind; unlisted kinds only return Unit (12 and 13,
 * coroutine-context casts that nothing here creates, are gone).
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
                return Unit.INSTANCE;
            case 3:
                System.out.println("checkForShowingReviewAPI");
                return Unit.INSTANCE;
            case 7:
                System.out.println("thro3");
                return Unit.INSTANCE;
            // Throws ClassCastException unless the argument is a Throwable.
            case 16:
                ((Throwable) obj).printStackTrace();
                return Unit.INSTANCE;
            case 18:
                // Identity
                return obj;
            default:
                return Unit.INSTANCE;
        }
    }

    public ExceptionHandler(int i) {
        this.kind = i;
    }

    public final int kind;
}
