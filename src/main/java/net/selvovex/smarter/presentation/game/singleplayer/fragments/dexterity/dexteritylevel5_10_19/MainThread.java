/*
 * Runs the drawing loop on its own thread until isStop is set. Each pass sleeps 10 ms, locks the
 * surface canvas, then updates and renders the SnakePanel while holding the holder's lock, and
 * finally posts the canvas.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.dexteritylevel5_10_19;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

class MainThread extends Thread{

    private static final String TAG = MainThread.class.getSimpleName();

    private SurfaceHolder surfaceHolder;
    private SnakePanel snakePanel;
    /**
     * volatile makes a write from another thread visible to the loop check on its next pass.
     */
    private volatile boolean isStop;

    /**
     * Returns a constant 30; the loop's own pacing comes only from the 10 ms sleep.
     */
    public static int getFps() {
        return 30;
    }

    @Override
    public void run(){
        Log.d(TAG, "Starting game loop");

        while (!isStop){

            Canvas canvas = null;
            try{

                try {
                    Thread.sleep(10);

                } catch(InterruptedException e) {
                    e.printStackTrace();
                    isStop = true;
                    break;
                }

                canvas = surfaceHolder.lockCanvas();
                // Update and render run under the holder's monitor, so code that synchronizes on
                // the same holder cannot interleave with a frame.
                synchronized (surfaceHolder){
                    snakePanel.update();
                    snakePanel.render(canvas);
                }

            } finally {
                // The canvas is posted only if lockCanvas returned one, so a frame whose lock
                // failed is not unlocked.
                if(canvas != null && surfaceHolder != null){

                    surfaceHolder.unlockCanvasAndPost(canvas);
                }

            }
        }
    }

}
