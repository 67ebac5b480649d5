package app.billing

import android.util.Log
import app.serialization.descriptors.DescriptorBuilder
import app.serialization.json.DeferredDescriptor
import app.serialization.json.JsonElementDescriptor
import app.serialization.json.JsonValue
import app.serialization.json.internal.StringOps
import functions.UnaryFunction
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore

/**
 * Maps type codes to callbacks. Codes mapped to Unit, and codes without a case, ignore p1.
 * Branches that cast throw when p1 has another type.
 */
class CallbackDispatcher(val type: Int) : UnaryFunction {
    override fun invoke(p1: Any?): Any {
        return when (type) {
            23 -> Unit
            8 -> {
                Log.v(
                    "Android: ",
                    "fetchRemoteConfig() InterstitialAdDatasource erro: " + (p1 as Throwable).message
                )
                Unit
            }
            20 -> Unit
            // These branches cast p1 to Throwable and return whatever the logging call returns.
            16 -> MultiplayerGameLogicApiDataStore.logUserWonFailure(p1 as Throwable)
            19 -> MultiplayerGameLogicApiDataStore.logUserWonTwoError(p1 as Throwable)
            15 -> MultiplayerGameLogicApiDataStore.logUserWonFailureThree(p1 as Throwable)
            14 -> MultiplayerGameLogicApiDataStore.logUserWonFailureFive(p1 as Throwable)
            21 -> Unit
            25 -> Unit
            22 -> Unit
            // p1 may be null here, since the cast is to Void?.
            13 -> MultiplayerGameLogicApiDataStore.removeRandomPlayerResult(p1 as Void?)
            9 -> Unit
            11 -> MultiplayerGameLogicApiDataStore.logQueueNameChangeError(p1 as Throwable)
            27 -> Unit
            26 -> Unit
            17 -> MultiplayerGameLogicApiDataStore.logInsertRandomIdError(p1 as Throwable)
            18 -> MultiplayerGameLogicApiDataStore.logInsertRandomIdDisconnectError(p1 as Throwable)
            12 -> MultiplayerGameLogicApiDataStore.logTimesUpError(p1 as Throwable)
            24 -> Unit
            28 -> Unit
            10 -> Unit
            7 -> {
                // p1 must be an entry with a String key and a JsonValue value. The result is the
                // key written through StringOps.printQuoted, then ':', then the value's
                // toString().
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValue
                val builder = StringBuilder()
                StringOps.printQuoted(key, builder)
                val errorMessage = builder
                    .append(':')
                    .append(value)
                    .toString()
                errorMessage
            }
            6 -> {
                val builder = p1 as DescriptorBuilder
                // The names are paired with JsonElementDescriptor numbers 0 to 4 in this order, so
                // keep each pairing intact when editing.
                builder.element("JsonPrimitive", DeferredDescriptor(JsonElementDescriptor(0)))
                builder.element("JsonNull", DeferredDescriptor(JsonElementDescriptor(1)))
                builder.element("JsonLiteral", DeferredDescriptor(JsonElementDescriptor(2)))
                builder.element("JsonObject", DeferredDescriptor(JsonElementDescriptor(3)))
                builder.element("JsonArray", DeferredDescriptor(JsonElementDescriptor(4)))
                Unit
            }
            5 -> Unit
            4 -> Unit
            3 -> Unit
            2 -> Unit
            1 -> Unit
            0 -> Unit
            else -> Unit
        }
    }
}
