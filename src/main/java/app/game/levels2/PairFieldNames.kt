package app.game.levels2

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.entities.levels.RPairTriple

// The older grid presenters of this package (PairMatchLevel, CardMatchLevel) name a cell's and a
// pending step's first two values a and b.

internal val <A> RPairDouble<A, *>.a: A
    get() = first

internal val <B> RPairDouble<*, B>.b: B
    get() = second

internal val <A> RPairTriple<A, *, *>.a: A
    get() = first
