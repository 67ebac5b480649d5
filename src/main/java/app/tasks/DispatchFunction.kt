package app.tasks

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.binds

/**
 * A module declaration chosen by [kind], run on the module it is given. Kind 17 declares the
 * application as the Android context of the container: one single bound to both Context and
 * Application, which androidApplication() and androidContext() then resolve.
 */
class DispatchFunction(val captured: Any?, val kind: Int) : (Module) -> Unit {

    override fun invoke(module: Module) {
        when (kind) {
            17 -> {
                val application = captured as Application
                module.single<Context> { application } binds arrayOf(Context::class, Application::class)
            }
        }
    }
}
