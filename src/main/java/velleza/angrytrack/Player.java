/*
 * Player car in a fixed lane: update() counts distance by elapsed time and slides x right while
 * pressed, left otherwise, within clamps. boosted and braking are plain flags that GameView sets
 * and checks.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Player {


    private Bitmap image;
    private int x;
    private boolean pressed;
    private boolean braking = false;

    int speedStep;

    private boolean boosted;

    private int laneY = 510;
    private int distance = 0;

    private long lastTime;

    public Player(Bitmap bmp) {
        image = bmp;
        x = 150;


        lastTime = System.nanoTime();
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(image, x, laneY, null);

    }

    public void setBoosted(boolean b) {
        boosted = b;
    }

    public boolean isBoosted() {
        return boosted;
    }


    public Rect getBounds() {
        return new Rect(x, laneY, x + image.getWidth(), laneY + image.getHeight());
    }


    public void setPressed(boolean p) {
        pressed = p;


    }

    public int getDistance() {
        return distance;
    }

    public void setBraking(boolean br) {
        braking = br;
    }

    public boolean isBraking() {
        return braking;
    }

    public void reset() {
        distance = 0;

    }

    public void update() {


        // distance rises by at most 1 per call, once more than 100 ms have passed, so about 10 per
        // second at most.
        long millisSinceLastTime = (System.nanoTime() - lastTime) / 1000000L;
        if (millisSinceLastTime > 100) {
            distance = distance+1;
            lastTime = System.nanoTime();
        }


        speedStep = pressed ? 8 : -8;

        // Clamping runs before the step, so x can end 8 past a bound: at x = 38 unpressed it
        // becomes 30, and at 320 pressed it goes to 312 then 320.
        if(x > 315){
            x = 312;
        }

        if(x < 38){
            x = 38;
        }

        x = x + speedStep;

    }
}
