/*
 * Countdown image at the origin with a count that only rises; GameView ticks it each countdown
 * frame, and setActive() has no effect.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Ticker {
    private Bitmap image;
    private int count;
    private int x , y;

    public Ticker(Bitmap bmp){
        image = bmp;
        x = 0;
        y = 0;
    }

    public int getCount(){
        return count;
    }

    public void draw(Canvas canvas){
        canvas.drawBitmap(image,x,y, null);
    }

    public void setActive(boolean a){

    }

    public void tick(){
        count ++;
    }
}
