/*
 * Prepares process-wide state when the application starts. It records the application, display
 * size and layout direction in FontUtils statics, then initializes RColor. Next it starts a Koin
 * container under the GlobalContext lock and creates a lifecycle music observer. Any throwable
 * from these steps is rethrown unchanged without being wrapped.
 */
package net.selvovex.smarter.application;

import android.app.Application;
import android.content.res.Resources;

import app.ui.util.FontUtils;
import net.selvovex.smarter.utils.RColor;

import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import app.tasks2.TaskInvoker;
import app.audio.AppLifecycleMusicObserver;

import org.koin.core.error.KoinAppAlreadyStartedException;

public final class MainApplication extends Application {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate() {
        try {
            super.onCreate();
            FontUtils.application = this;
            // Resources.getSystem() reports the whole display's metrics, not a size adjusted for
            // this app's configuration.
            FontUtils.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            FontUtils.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // This must come after the application is assigned, because it reads
            // FontUtils.application. Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            FontUtils.isRtl = FontUtils.application.getResources().getConfiguration().getLayoutDirection() == 1;

            // Drops the previous skin listener and subscribes again: colors are refreshed on every
            // StartSkinChangeBus.
            RColor.INSTANCE.init();
            TaskInvoker taskInvoker = new TaskInvoker(this, 1);
            GlobalContext holder = GlobalContext.INSTANCE;
            // The container may only be started once per process
            synchronized (holder) {
                // The container is built before the check. A second start therefore creates one
                // and then throws, leaving the registered container in place.
                KoinApplication containerApplication = KoinApplication.Companion.init();
                if (holder.getOrNull() != null) {
                    throw new KoinAppAlreadyStartedException("A Koin Application has already been started");
                }
                holder.register(containerApplication);
                // TaskInvoker receives the container after registration but before eager creation,
                // so whatever it sets up exists when eager instances are built.
                taskInvoker.invoke(containerApplication);
                // Eager singletons are created while the lock is still held, so no other start can
                // interleave.
                containerApplication.createEagerInstances();
            }

            new AppLifecycleMusicObserver(this);
        } catch (Throwable throwable) {
            // sneakyThrow never returns. This throw only satisfies Java's rule that the catch
            // block must not complete normally.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time and the original throwable propagates
        // as is, checked or not.
        throw (T) thrown;
    }
}
