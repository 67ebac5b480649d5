/*
 * Returns Processor instances in three ways: contextually by class, by serialized name when
 * reading a polymorphic value, and by runtime class when writing one. For both polymorphic lookups
 * an exact registration for the base class comes first; failing that, a default provider stored
 * for that base class is called.
 */
package serialization

import app.storage.contract.Processor
import kotlin.reflect.KClass

internal class PolymorphicSerializersModule(
        private val serializersByClass: Map<KClass<*>, ProcessorFactory>,
        private val serializersByValueClass: Map<KClass<*>, Map<KClass<*>, Processor>>,
        private val defaultSerializersByValue: Map<KClass<*>, Any>,
        private val namedSerializersByBase: Map<KClass<*>, Map<String, Processor>>,
        private val defaultDeserializersByBase: Map<KClass<*>, Any>
) : ReaderFactory() {
    override fun getContextual(kclass: KClass<*>, typeArgumentsSerializers: List<Processor>): Processor? {
        // typeArgumentsSerializers is ignored; the factory is called again on every lookup.
        return serializersByClass[kclass]?.invoke()
    }

    override fun getPolymorphic(serializedClassName: String?, baseClass: KClass<*>): Processor? {
        val namedSerializationModule = namedSerializersByBase[baseClass]
        // A name that is not registered under the base class yields null here and goes to the
        // default.
        val registered = namedSerializationModule?.get(serializedClassName)
        if (registered != null) {
            return registered
        }
        // Fall back to the default deserializer provider registered for the base class
        return defaultDeserializersByBase[baseClass]?.let {
            @Suppress("UNCHECKED_CAST")
            (it as? (String?) -> Processor?)?.invoke(serializedClassName)
        }
    }

    override fun getPolymorphic(baseClass: KClass<*>, value: Any): Processor? {
        // A value that is not an instance of the base class gets no processor.
        if (!baseClass.isInstance(value)) return null

        val namedSerializationModule = serializersByValueClass[baseClass]
        // Lookup is by exact runtime class, so a subclass of a registered class does not match and
        // falls through to the default.
        val registered = namedSerializationModule?.get(value::class)
        if (registered != null) {
            return registered
        }
        // Fall back to the default serializer provider registered for the base class
        return defaultSerializersByValue[baseClass]?.let {
            @Suppress("UNCHECKED_CAST")
            (it as? (Any) -> Processor?)?.invoke(value)
        }
    }
}
