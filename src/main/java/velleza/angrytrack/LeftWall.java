/*
 * Left wall strip at x = -45 that falls by a speed GameView sets and resets above view once y
 * passes 1000; setActive() does nothing and speed is 0 until set.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class LeftWall {

    private Bitmap image;
    public int x =-45 , y = 130;

    private int size = 14;

    public int speed;

    public LeftWall(Bitmap bmp)
    {
        image = bmp;
    }

    public void reset(){

        x = -45;
        // y is -900 or -886.
        y = -900+(int)(Math.random()*2)*size;
    }

    public void draw(Canvas canvas){
        canvas.drawBitmap(image,x, y , null);
    }
    public void setPosition(int xx, int yy){
        x = xx;
        y = yy;
    }

    public void setActive(boolean a){}
    public Rect getBounds(){
        return new Rect(x , y , x+image.getWidth() , y+image.getHeight());
    }



    public void move(){
        y = y + speed;

        if(y > 1000){
            reset();
        }

    }
}
