/*
 * Resolves an object for a numeric id, so one Provider class can serve many bindings of an
 * AppComponent. Each instance holds the component and a fixed id, and each get call picks a branch
 * by that id. Most branches read one of the component's providers and reject a null result, while
 * ids 3 and 7 build their value on the spot. The cast to T is unchecked, so the id and the T a
 * caller expects must agree; a mismatch shows up only where the value is used.
 */
package app.di

import app.module.ModuleInstance
import app.ratelimit.RateLimit
import app.ratelimit.RateLimitBuilder
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * Ids 0 to 16 each have their own branch in get; every other value, negatives included, falls
 * through to the registrar provider.
 */
internal class ComponentProvider<T>(val component: AppComponent, val id: Int) : Provider<T> {

    /**
     * Nothing is cached here: each call asks the chosen provider again or builds a new object, so
     * whether callers share an instance depends on the component's providers.
     */
    override fun get(): T =
        when (id) {
            // Dagger's checkNotNull returns the value unchanged, or throws a NullPointerException
            // carrying this message when the provider yields null.
            0 -> Preconditions.checkNotNull(component.coreProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            1 -> Preconditions.checkNotNull(component.clientProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            2 -> Preconditions.checkNotNull(component.triggerProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            3 -> {
                // Rate limit allowing one event per day.
                val builder = RateLimitBuilder()
                builder.limit = 1L
                builder.limiterKey = "APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY"
                // TimeUnit.DAYS.toMillis(1) is 24 × 60 × 60 × 1000 = 86,400,000 ms.
                builder.timeToLiveMillis = TimeUnit.DAYS.toMillis(1L)
                // Each unset property adds its name after a space, so a missing limit and
                // timeToLiveMillis would give " limit timeToLiveMillis" at the end of the message.
                var missing = if (builder.limiterKey == null) " limiterKey" else ""
                if (builder.limit == null) {
                    missing = missing + " limit"
                }
                if (builder.timeToLiveMillis == null) {
                    missing = missing + " timeToLiveMillis"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }
                RateLimit(builder.limiterKey, builder.limit, builder.timeToLiveMillis) as T
            }
            4 -> Preconditions.checkNotNull(component.applicationProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            5 -> Preconditions.checkNotNull(component.executorProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            6 -> Preconditions.checkNotNull(component.storageProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            // A new ModuleInstance is built on every call instead of being read from a component
            // provider, so no null check applies to it.
            7 -> ModuleInstance() as T
            8 -> Preconditions.checkNotNull(component.handlerProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            9 -> Preconditions.checkNotNull(component.subscriberProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            10 -> Preconditions.checkNotNull(component.serviceProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            11 -> Preconditions.checkNotNull(component.repositoryProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            12 -> Preconditions.checkNotNull(component.secondaryExecutorProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            13 -> Preconditions.checkNotNull(component.managerProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            14 -> Preconditions.checkNotNull(component.secondaryTriggerProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            15 -> Preconditions.checkNotNull(component.cacheProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            16 -> Preconditions.checkNotNull(component.listenerProvider.get(), "Cannot return null from a non-@Nullable component method") as T
            else -> Preconditions.checkNotNull(component.registrarProvider.get(), "Cannot return null from a non-@Nullable component method") as T
        }
}
