/*
 * Traffic car sprite with the same falling and respawn cycle as the barrier but a shorter loop: it
 * starts at 300, -800 and wraps once y passes 1800. The active flag is only stored and read back.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Car {

    private Bitmap image;
    public int x =300 , y = -800;

    private int size = 14;
    private boolean active = false;
    public int speed = 18;

    public Car(Bitmap bmp)
    {
        image = bmp;
    }

    public void respawn(){
        // x = 38 + 14k for k in 0..15, so 38 to 248; y is -100 or -86.
        x = 38+(int)(Math.random()*16)*size;
        y = -100+(int)(Math.random()*2)*size;
    }
    public void draw(Canvas canvas){
        canvas.drawBitmap(image,x , y , null);
        }
    public void setActive(boolean active){
        this.active = active;
    }
    public void setPosition(int xx, int yy){
    x = xx;
        y = yy;
    }


    public Rect getBounds(){
        return new Rect(x , y , x+image.getWidth() , y+image.getHeight());
    }

    public boolean isActive(){
        return active;
    }
    public void move(){
        y = y + speed;

        if(y > 1800){
            respawn();
        }

    }
}
