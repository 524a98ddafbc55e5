/*
 * Falling obstacle sprite: move() pushes it down by speed each frame and respawn() puts it back
 * far above view. getBounds() builds a collision rectangle from the bitmap size at x, y, and the
 * active flag is only stored and read back.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Barrier {

    private Bitmap image;
    public int x =100 , y = -12000;

    private int size = 14;
    private boolean active = false;
    public int speed = 35;

    public Barrier(Bitmap bmp)
    {
        image = bmp;
    }

    public void respawn(){
        // Column k in 0..17 gives x = 38 + 14k, so 38 to 276; y is -10000 or -9986.
        x = 38+(int)(Math.random()*18)*size;
        y = -10000+(int)(Math.random()*2)*size;

    }
    public void setPosition(int xx, int yy){
        x = xx;
        y = yy;
    }
    public void draw(Canvas canvas){
        canvas.drawBitmap(image,x , y , null);
    }
    public void setActive(boolean active){
        this.active = active;
    }


    public Rect getBounds(){
        return new Rect(x , y , x+image.getWidth() , y+image.getHeight());
    }

    public boolean isActive(){
        return active;
    }

    public void move(){
        y = y + speed;

        if(y > 14000){
            respawn();
        }

    }
}
