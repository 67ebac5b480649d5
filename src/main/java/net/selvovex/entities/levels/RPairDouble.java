package net.selvovex.entities.levels;

/**
 * Mutable pair with public fields. The no-argument constructor leaves both fields null.
 */
public class RPairDouble<A, B> {

    public A first;
    public B second;

    public RPairDouble(){
    }

    public RPairDouble(A first, B second){
        this.first = first;
        this.second = second;
    }

    /** Destructuring `val (a, b) = pair` in Kotlin callers. */
    public A component1() {
        return first;
    }

    public B component2() {
        return second;
    }
}
