package net.selvovex.smarter.application;

import reactive.SingleSource;

import disposal.DisposableUtils;

import disposables.Disposable2;

import android.app.Application;
import android.content.res.Resources;

import app.game.base2.SuccessForwarder;

import handlers.EventConsumer;

import app.ui.util.ThemeResources;
import app.ui.util.FontUtils;

import billing.BillingHolder;
import billing.BillingEvent;

import container.ContainerApplication;
import context.AppContextHolder;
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
            // System resources give the full display size, not the app window.
            FontUtils.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            FontUtils.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // A layout direction of 1 is right-to-left.
            FontUtils.isRtl = FontUtils.application.getResources().getConfiguration().getLayoutDirection() == 1;

            // Drops the previous subscription before subscribing again
            Disposable2 previous = ThemeResources.typefaceRegular;
            if (previous != null) {
                DisposableUtils.dispose(previous);
            }

            // The handle is kept in ThemeResources.typefaceRegular so the next call can dispose of
            // it first.
            SingleSource single = BillingHolder.listen(BillingEvent.class);
            EventConsumer mapper = new EventConsumer(26);
            ThemeResources.typefaceRegular = (Disposable2) single.subscribe(new SuccessForwarder(28, mapper));
            TaskInvoker taskInvoker = new TaskInvoker(this, 1);
            AppContextHolder holder = AppContextHolder.INSTANCE;
            // The container may only be started once per process
            synchronized (holder) {
                ContainerApplication containerApplication = new ContainerApplication(0);
                // Checking and setting current under the same lock makes only the first start
                // succeed. Later starts throw.
                if (AppContextHolder.current != null) {
                    throw new KoinAppAlreadyStartedException("A Koin Application has already been started");
                }
                // Set before invoke and createInstances so both run with the container already
                // registered.
                AppContextHolder.current = containerApplication.container;
                taskInvoker.invoke(containerApplication);
                containerApplication.createInstances();
            }

            new AppLifecycleMusicObserver(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so no cast happens at run time. The return type only lets callers write
        // "throw", and the method never returns.
        throw (T) thrown;
    }
}
