/*
 * Builds the main coroutine dispatcher once, when the object is first used, from a fixed
 * single-element factory list. The factory with the highest load priority creates the dispatcher.
 * If creation fails, the factory adds its hint before the error is rethrown, and a missing or null
 * result ends in IllegalStateException.
 */
package app.dispatch.internal

import kotlinx.coroutines.MainCoroutineDispatcher
import mainthread.MainDispatcherFactory
import java.util.ServiceConfigurationError

internal object MainDispatcherLoader {
    // Read at startup; the factory list below does not depend on its value
    private val FAST_SERVICE_LOADER_ENABLED: Boolean =
        (try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        })?.toBoolean() ?: false

    @JvmField
    val dispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        val iterator = try {
            listOf(MainDispatcherFactory()).iterator()
        } catch (e: Throwable) {
            // Any failure while building the list is rethrown as ServiceConfigurationError,
            // keeping the cause.
            throw ServiceConfigurationError(e.message, e)
        }
        val factories = iterator.asSequence().toList()
        // With one factory, maxByOrNull returns it; the result is null only for an empty list.
        val factory = factories.maxByOrNull { it.loadPriority }
        if (factory != null) {
            val created = try {
                factory.createDispatcher(factories)
            } catch (e: Throwable) {
                factory.hintOnError()
                throw e
            }
            if (created != null) return created
        }
        throw IllegalStateException(
            "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, " +
                "e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'"
        )
    }
}
