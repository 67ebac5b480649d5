package app.di.scope

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

// The Koin 1 lookups the older lazy resolvers (app.di2.KoinLazyResolver) call, on the Koin 2 container the
// program starts: a component's definitions come from the container's root scope (Koin.get reads it), as its
// `by inject()` fields read them.

fun ComponentCallbacks.getScope(): Koin = getKoin()

fun <T : Any> Koin.get(qualifier: Qualifier?, clazz: KClass<T>, parameters: ParametersDefinition?): T =
    get(clazz, qualifier, parameters)
