package app.compose.lifecycle

import A.E0_2
import A.q1_2
import androidx.lifecycle.w_2
import g7.d_2

object LifecycleOwnerLocal {
    // Reuse the composition local exposed by compose-ui when it can be loaded, else a local that fails on read
    val localLifecycleOwner: E0_2<*> = runCatching {
        // Any failure, such as the class or method being absent, is caught and yields the
        // fallback.
        val loaderClass = w_2::class.java.classLoader!!
        val androidLocalsClass = "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt"
        val cls = loaderClass.loadClass(androidLocalsClass)
        val delegate = cls.getMethod("getLocalLifecycleOwner")
        val annotations = delegate.annotations

        // A getter annotated with d_2 also yields the fallback.
        if (annotations.any { it is d_2 }) {
            null
        } else {
            // A result that is not an E0_2 becomes null, so the fallback is used.
            delegate.invoke(null) as? E0_2<*>
        }
    }.getOrNull() ?: q1_2(MissingLifecycleOwnerProvider)
}
