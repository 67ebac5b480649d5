/*
 * Caches each KClass's fully qualified JVM name in one ConcurrentHashMap shared by all callers, so
 * the name is looked up from the class only on a miss.
 */
package app.classnames

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

abstract class ClassNameCache {
    companion object {
        @JvmField
        val cache: ConcurrentHashMap<KClass<*>, String> =
            ConcurrentHashMap<KClass<*>, String>()


        @JvmStatic
        fun getClassName(kClass: KClass<*>): String {
            var name = cache[kClass]
            // Two threads can both miss and store the name, but both store the same string.
            if (name == null) {
                name = kClass.java.name
                cache[kClass] = name
            }
            return name
        }
    }

}
