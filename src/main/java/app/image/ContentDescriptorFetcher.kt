/*
 * Glide fetcher for content URIs. getDataClass and loadResource delegate to dataClass and
 * openData, which open the URI in read mode through the resolver. close casts the result back by
 * the same kind, so each instance must only close data that it opened itself.
 */
package app.image

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileNotFoundException
import java.io.IOException

// kind 0 yields an AssetFileDescriptor, any other kind yields a ParcelFileDescriptor
class ContentDescriptorFetcher(resolver: ContentResolver, uri: Uri, val kind: Int) : com.bumptech.glide.load.data.LocalUriFetcher<Any>(resolver, uri) {

    fun dataClass(): Class<*> {
        return when (kind) {
            0 -> AssetFileDescriptor::class.java
            else -> ParcelFileDescriptor::class.java
        }
    }

    @Throws(FileNotFoundException::class)
    fun openData(uri: Uri, resolver: ContentResolver): Any {
        return when (kind) {
            0 -> {
                (resolver.openAssetFileDescriptor(uri, "r") ?: throw FileNotFoundException("FileDescriptor is null for: " + uri))
            }
            else -> ((resolver.openAssetFileDescriptor(uri, "r") ?: throw FileNotFoundException("FileDescriptor is null for: " + uri)).parcelFileDescriptor)
        }
    }

    @Throws(IOException::class)
    override fun close(data: Any) {
        when (kind) {
            // Data produced by an instance of a different kind would fail this cast with a
            // ClassCastException.
            0 -> (data as AssetFileDescriptor).close()
            else -> (data as ParcelFileDescriptor).close()
        }
    }

    /** Glide's names for the two hooks above. */
    @Suppress("UNCHECKED_CAST")
    override fun getDataClass(): Class<Any> = dataClass() as Class<Any>

    override fun loadResource(uri: Uri, contentResolver: ContentResolver): Any = openData(uri, contentResolver)
}
