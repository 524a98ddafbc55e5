package velleza.angrytrack;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Thread to control the rendering of the game.
 *
 */
public class GameThread extends Thread {
   /** The number of FPS we're trying to target */
   private int targetFps = 30;

   /** Reference to the surface holder for the game */
   private SurfaceHolder holder;

   /** Reference back to the main game class */
   public GameView gameView;
   /** True if we're rendering */
   private boolean running;
   /** The current Frames Per Second we're achieving */
   private double fps;
   /** The canvas we'll render to */
   public static Canvas canvas;
   /**
     * Create a new thread for the game to run in.
     *
     * @param holder  The surface holder to render to
     * @param gameView  The game which needs rendering
     */
   public GameThread(SurfaceHolder holder, GameView gameView) {
      this.holder = holder;
      this.gameView = gameView;
   }
   /**
     * Set if the game should be running
     *
     * @param running True if the game should be running
     */
   public void setRunning(boolean running) {
      this.running = running;
   }

   /**
     * Run the game rendering loop.
     */
   public void run() {
      // work out how long we need to sleep each frame to get the right
      // frame rate
      long framePeriod = 1000 / targetFps;
      // framePeriod is 1000 / 30 in integer math, 33 ms, so the cap is about 30.3 fps.
      long statusTime = 0;
      long frameCount = 0;
      // keep looping while we're set to running
      while (running) {
         // remember when this loop started
         long beforeTime = System.nanoTime();
         // update and draw the game frame
         canvas = null;

         // lockCanvas can return null; draw and the finally block both check for it. Exceptions
         // from update or draw are swallowed, so one bad frame does not end the loop.
         try {
                  // lock the surface in preparation to draw to it
                  canvas = this.holder.lockCanvas();
                  // Update and draw run together under the holder lock, so each frame draws the
                  // state just updated.
                  synchronized (this.holder) {
                     this.gameView.update();
                     this.gameView.draw(canvas);
                  }
               } catch (Exception e) {
                  //nothing
               } finally {
                  // if theres a canvas to write too
                  if (canvas != null) {
                     try {
                        // unlock the canvas (draw)
                        this.holder.unlockCanvasAndPost(canvas);
                     } catch (Exception e2) {
                        e2.printStackTrace();
                     }
                  }
               }
         // workout how long the frame took and how long we have left until
         // we need to have the next
         long afterTime = System.nanoTime();
         // The work time is truncated to whole ms; a 10 ms frame sleeps 23 ms. A negative value
         // makes sleep throw IllegalArgumentException, and the empty catch lets the next frame
         // start at once.
         long sleepTime = framePeriod - (afterTime - beforeTime) / (1000 * 1000);
        try {
            // it makes no difference if we sleep < 0
            Thread.sleep(sleepTime);
         } catch (Exception e) {
         }

         // This includes the sleep, so the figure covers the whole loop.
         statusTime += (System.nanoTime() - beforeTime);
         frameCount++;
         // after targetFps frames
         if (frameCount == targetFps) {
            // work out the actual FPS we're getting
            fps = 1000 / ((statusTime / frameCount) / (1000 * 1000));
            System.out.println(fps);
            statusTime = 0;
            frameCount = 0;
         }
      }
   }
}
