package net.selvovex.entities.levels;

/**
 * Mutable triple with public fields, the three-value form of RPairDouble. The no-argument
 * constructor leaves all three fields null.
 */
public class RPairTriple<A, B, C> {

    public A first;
    public B second;
    public C third;

    public RPairTriple(){
    }

    public RPairTriple(A first, B second, C third){
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
