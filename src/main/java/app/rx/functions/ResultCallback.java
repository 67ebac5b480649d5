/*
 * Callback contract that reports one result by index, together with a success flag.
 */
package app.rx.functions;

public interface ResultCallback
{

    void onResult(int index, Object result, boolean success);
}
