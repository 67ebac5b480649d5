package net.selvovex.smarter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Not a test: the README's command that starts the program under Robolectric. It starts the app
 * as Android does, goes on to the first screen that waits for the player, prints each activity
 * reached with the texts on its screen, and saves a picture of that screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartProgram {
    @Test
    public void run() throws Exception {
        // Frames come one vsync apart, so the splash's pre-draw listener (which keeps cancelling
        // the draw) does not make the native renderer traverse again at once, forever.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        AppDriver driver = new AppDriver();
        Activity screen = driver.start(3000);
        for (Activity activity : driver.activities()) {
            System.out.println("activity: " + activity.getClass().getName());
            System.out.println("  texts: " + AppDriver.texts(activity.getWindow().getDecorView()));
        }
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File(System.getProperty("start.picture", "target/start.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
