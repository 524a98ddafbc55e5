/*
 * Scrolling road background whose y wraps back to -1200, giving a looping image; running is a flag
 * GameView reads.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Road {
    private Bitmap image;
    public int x , y = - 1200;
    private boolean running = false;
    private int speed;
    public void setSpeed(int sp){
        speed = sp;
    }

    public Road(Bitmap bmp)
    {x = -5;
        image = bmp;
    }

    public void draw(Canvas canvas){
        canvas.drawBitmap(image,x , y, null);
    }
    public void setRunning(boolean run){
        running = run;
    }
    public boolean isRunning(){
        return running;
    }

    public void move(){
        y+=speed;

        // At speed 12, y climbs from -1200 to 0 in 100 moves, then one more move wraps it.
        if(y > 0)
            y = -1200;
    }
}
