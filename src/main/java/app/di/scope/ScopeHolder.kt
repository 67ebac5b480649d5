/*
 * Holds a set of definitions and a root ScopeApi built from one companion Definition shared by
 * every instance; construction adds that root definition to the set.
 */
package app.di.scope

import app.di.api.ScopeApi
import app.di.context.KoinContext
import app.di.definition.Definition
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeHolder(_koin: KoinContext) {

    val definitions = HashSet<Definition>()
    val rootScope = ScopeApi(rootDefinition, _koin)

    init {
        val map = ConcurrentHashMap<String, ScopeApi>()
        definitions.add(rootDefinition)
        map["_root_"] = rootScope
    }

    companion object {
        val rootDefinition: Definition = Definition()
    }

}
