/*
 * Encodes a MessagingClientEventExtension by writing its internal messaging client event into the
 * encoder context as one field, named messagingClientEvent and tagged as protobuf field 1.
 */
package app.core

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext
import com.google.firebase.encoders.proto.AtProtobuf
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import java.io.IOException

object MessagingClientEventEncoder : ObjectEncoder<MessagingClientEventExtension> {

    @Throws(IOException::class)
    override fun encode(value: MessagingClientEventExtension, context: ObjectEncoderContext)
    {
        context.add(MESSAGING_CLIENT_EVENT_DESCRIPTOR, value.messagingClientEventInternal)
    }

    /**
     * Built once when the object is first used and reused by every encode call.
     */
    val MESSAGING_CLIENT_EVENT_DESCRIPTOR: FieldDescriptor =
        FieldDescriptor.builder("messagingClientEvent")
            .withProperty(AtProtobuf().tag(1).build())
            .build()
}
