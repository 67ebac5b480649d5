package net.selvovex.smarter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.preferences.UserProfile;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app the way Android starts it: the launcher activity of the manifest, then each
 * activity that the one on screen starts, with the main looper and the app's background threads
 * given time to run.
 */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the manifest's launcher activity and follows the activities it starts. */
    public Activity start(long timeoutMillis) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return follow(launch, timeoutMillis);
    }

    /** Opens the activity of the intent and follows the activities it starts. */
    @SuppressWarnings("unchecked")
    public Activity follow(Intent intent, long timeoutMillis) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        Activity current = controller.get();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                controller = Robolectric.buildActivity(type, next).setup();
                started.add(controller);
                current = controller.get();
                end = System.currentTimeMillis() + timeoutMillis;
            }
        }
        return current;
    }

    /**
     * Lets background work finish and runs what it posted to the main thread, one 16 ms frame of
     * the main looper's clock a step.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The activities opened so far, oldest first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : started) {
            list.add(controller.get());
        }
        return list;
    }

    /** The controller of an activity opened so far, to take it through the lifecycle as Android does around another screen. */
    public ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException("not opened here: " + activity);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Ends every activity that was opened, newest first, and ends what a new process would not
     * keep: the Koin container that the application started, and the profile store's preferences
     * and cached values (UserProfile keeps them process-wide), so that the next test's
     * application starts with its own.
     */
    public void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // An activity that already finished itself has nothing left to end.
            }
        }
        GlobalContext.INSTANCE.stop();
        UserProfile.Companion.setProfilePrefs(null);
        for (Field field : UserProfile.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getName().endsWith("Cache")) {
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
