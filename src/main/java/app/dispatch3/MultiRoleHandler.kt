package app.dispatch3

import android.util.Base64
import android.util.JsonReader
import app.ui.util.ThemeResources
import auth.UserCredentials
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.firestore.FirestoreRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import crashreport.CrashReport
import crashreport.FileBuilder
import crashreport.FrameBuilder
import crashreport.RolloutBuilder
import crashreport.RolloutVariantBuilder
import crashreport.ThreadBuilder
import listeners.EventReceiver
import listeners.ListenerAction
import listeners.ReceiverEvent
import net.selvovex.smarter.presentation.startup.StartupActivity
import reactive.CancelListener
import reactive.Combiner
import reactive.RunAction
import app.levels6.IntPair
import app.levels6.IntTriple
import screen.KeepCondition
import tasks.ResultCallback
import app.success.SuccessCallback
import transform.PayloadTransformer
import app.game.levels.BackgroundTask
import java.io.IOException
import java.nio.charset.Charset

// kind selects which behaviour each implemented callback performs
class MultiRoleHandler(val kind: Int) : JsonObjectParser, RunAction, CancelListener, ResultCallback, Combiner,
    PayloadTransformer, KeepCondition, ListenerAction, ComponentFactory<Any>, SuccessCallback, BackgroundTask {

    private fun init() {}

    /**
     * The kind picks which object shape is read. Kind 0 reads filename and contents, 1 reads a
     * rollout, 2 reads frames, name and importance, and 3 reads name, size, uuid and baseAddress.
     * Any other kind hands the reader to ReportJson.parseFrame. Unknown keys are skipped, so extra
     * fields never break parsing. Each branch consumes exactly one object, from beginObject to
     * endObject.
     */
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        when (kind) {
            0 -> {
                val builder = FileBuilder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> builder.filename = reader.nextString()
                            ?: throw NullPointerException("Null filename")
                        "contents" -> builder.contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            ?: throw NullPointerException("Null contents")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            1 -> {
                val builder = RolloutBuilder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "parameterKey" -> builder.parameterKey = reader.nextString()
                            ?: throw NullPointerException("Null parameterKey")
                        "templateVersion" -> {
                            builder.templateVersion = reader.nextLong()
                            // A long field cannot be null, so bit 1 of setFlags records that
                            // templateVersion was actually read.
                            builder.setFlags = builder.setFlags or 1
                        }
                        "rolloutVariant" -> {
                            // The nested rolloutVariant object is read inline, with its own loop
                            // that skips unknown keys. It must be closed with endObject before the
                            // outer loop resumes.
                            val variantBuilder = RolloutVariantBuilder()
                            reader.beginObject()
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "variantId" -> variantBuilder.variantId = reader.nextString()
                                        ?: throw NullPointerException("Null variantId")
                                    "rolloutId" -> variantBuilder.rolloutId = reader.nextString()
                                        ?: throw NullPointerException("Null rolloutId")
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            builder.rolloutVariant = variantBuilder.build()
                        }
                        "parameterValue" -> builder.parameterValue = reader.nextString()
                            ?: throw NullPointerException("Null parameterValue")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            2 -> {
                val builder = FrameBuilder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "frames" -> builder.frames = ReportJson.parseArray(reader, MultiRoleHandler(4))
                            ?: throw NullPointerException("Null frames")
                        "name" -> builder.name = reader.nextString()
                            ?: throw NullPointerException("Null name")
                        "importance" -> {
                            builder.importance = reader.nextInt()
                            // Bit 1 records that importance was present, since an Int field has no
                            // absent value.
                            builder.setFlags = builder.setFlags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            3 -> {
                val builder = ThreadBuilder()
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "name" -> builder.name = reader.nextString()
                            ?: throw NullPointerException("Null name")
                        "size" -> {
                            builder.size = reader.nextLong()
                            // size uses bit 2 and baseAddress uses bit 1. Keeping the bits
                            // distinct lets each presence be tracked independently, in either key
                            // order.
                            builder.setFlags = builder.setFlags or 2
                        }
                        "uuid" -> builder.uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), CrashReport.REPORT_CHARSET)
                        "baseAddress" -> {
                            builder.baseAddress = reader.nextLong()
                            builder.setFlags = builder.setFlags or 1
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            else -> return ReportJson.parseFrame(reader)
        }
    }

    /**
     * Any value that is not a CrashReport, null included, throws on the cast. The JSON text is
     * returned as UTF-8 bytes.
     */
    override fun apply(value: Any?): ByteArray? {
        val report = value as CrashReport
        return ReportJson.JSON_ENCODER.encode(report).toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * Kinds 19 to 22 pick a specific listener callback. Every other kind calls onClosed.
     */
    override fun run(listener: EventReceiver, event: ReceiverEvent) {
        when (kind) {
            19 -> listener.onEvent(event)
            20 -> listener.onEventChanged(event)
            21 -> listener.onEventCleared(event)
            22 -> listener.onOpened()
            else -> listener.onClosed()
        }
    }

    override fun onCancel(error: Throwable) {}

    /**
     * Only kind 11 builds a pair. Kind 10 and every other kind take a logical AND. Because &&
     * short-circuits, b is only cast when a is true, so a wrongly typed b goes unnoticed whenever
     * a is false.
     */
    override fun combine(a: Any?, b: Any?): Any {
        when (kind) {
            10 -> return (a as Boolean) && (b as Boolean)
            11 -> return IntPair(a as IntTriple, b as Long)
            else -> return (a as Boolean) && (b as Boolean)
        }
    }

    override fun onSuccess(value: UserCredentials) {
        val uid = (value as Any as String)
    }

    override fun check(): Boolean {
        StartupActivity.launchState
        return true
    }

    /**
     * Kinds 13 to 17 pick a sessions or transport registrar factory. Every other kind falls back
     * to the Firestore one.
     */
    override fun create(container: ComponentContainer): Any {
        when (kind) {
            13 -> return FirebaseSessionsRegistrar.b(container)
            14 -> return FirebaseSessionsRegistrar.a(container)
            15 -> return TransportRegistrar.c(container)
            16 -> return TransportRegistrar.b(container)
            17 -> return TransportRegistrar.a(container)
            else -> return FirestoreRegistrar.a(container)
        }
    }

    override fun onFailure(e: Exception) {}

    /**
     * Kind 5 does nothing. Kinds 7 and 9 print a success line, kind 24 only references
     * ThemeResources, and every other kind prints the subscription-ended line.
     */
    override fun run() {
        when (kind) {
            5 -> { /* no-op */ }
            7 -> {
                println("doWork publishToLeaderboard success 2")
            }
            9 -> {
                println("Android: Success Uploaded")
            }
            24 -> {
                ThemeResources
            }
            else -> {
                println("Android: subscription ended")
            }
        }
    }
}
