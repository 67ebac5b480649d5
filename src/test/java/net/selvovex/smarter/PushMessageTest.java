package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Collections;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import net.selvovex.smarter.business.RFirebaseMessageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push messages: the service that the manifest registers for the messaging event gets a message as
 * FCM hands it over (the RECEIVE intent). RFirebaseMessageService keeps FirebaseMessagingService's
 * behaviour: a notification message that arrives while the app is in the background is posted; one
 * that arrives while a screen is in front goes to onMessageReceived, which the class leaves as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void notificationMessageArrivingInTheBackgroundIsPosted() throws Exception {
        driver.start(3000);
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);

        deliver(message("m-1", "New levels", "Ten new logic levels are waiting"));

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("New levels", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten new logic levels are waiting",
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void notificationMessageArrivingWhileAScreenIsInFrontPostsNothing() throws Exception {
        driver.start(3000);
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        deliver(message("m-2", "New levels", "Ten new logic levels are waiting"));

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /**
     * A message as Firebase delivers it: the RECEIVE broadcast to the app (a high-priority message, in the
     * foreground queue). The library's receiver that the manifest declares takes it and starts the service the
     * manifest names for the messaging event, the app's own, which posts the notification.
     */
    @Test
    public void messageBroadcastAsFirebaseDeliversItReachesTheAppsServiceAndIsPosted() throws Exception {
        driver.start(3000);
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);

        // the receiver takes broadcasts only from a sender that holds SEND, as Play services does
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        app.sendBroadcast(message("m-3", "New levels", "Ten new logic levels are waiting").toIntent()
                .setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            AppDriver.settle();
            Thread.sleep(100);
            // the services the app itself started (its music) are passed over
            for (Intent next = shadowOf(app).getNextStartedService(); next != null && started == null; next = shadowOf(app).getNextStartedService()) {
                if ("com.google.firebase.MESSAGING_EVENT".equals(next.getAction())) started = next;
            }
        }
        assertNotNull("the message started no service", started);
        assertEquals(RFirebaseMessageService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(RFirebaseMessageService.class, started).create().startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        for (int i = 0; i < 50 && notifications.size() == 0; i++) {
            AppDriver.settle();
            Thread.sleep(100);
        }
        assertEquals(1, notifications.size());
        assertEquals("New levels", notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    private static RemoteMessage message(String id, String title, String body) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setMessageId(id)
                .addData("gcm.n.e", "1")
                .addData("gcm.n.title", title)
                .addData("gcm.n.body", body)
                .build();
    }

    /** Hands the message to the service that the manifest names for the messaging event. */
    @SuppressWarnings("unchecked")
    private void deliver(RemoteMessage message) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        FirebaseMessagingService service =
                (FirebaseMessagingService) Robolectric.buildService(type).create().get();
        service.handleIntent(message.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"));
        AppDriver.settle();
    }

    /** What the system reports of the app's process: in front, or in the background. */
    private void processImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }
}
