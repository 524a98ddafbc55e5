/*
 * Image drawn at the origin plus a counter that only goes up; GameView ticks it in the ready phase
 * and reads it to end that phase.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Scoreboard {
    private Bitmap image;
    private int x, y;

    private int counter;

    public Scoreboard(Bitmap bmp){
        image = bmp;
        x = 0;
        y = 0;
    }

    public int getCounter(){
        return counter;
    }

    public void draw(Canvas canvas){
        canvas.drawBitmap(image,x ,y , null);
    }

    public void tick(){
        counter ++;
    }
}
