/*
 * Collectible coin that falls by a speed set from outside and jumps back above view past y = 900;
 * setActive() has no effect, and speed is 0 until setSpeed() is called.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Coin {

    private Bitmap image;
    public int x =100 , y = -100;

    private int size = 16;
    public int speed;

    public void respawn(){
        // x = 36 + 16k for k in 0..19, 36 to 340; y is -200 or -184.
        x = 36+(int)(Math.random()*20)*size;
        y = -200+(int)(Math.random()*2)*size;

    }
    public void setSpeed(int spd){
        speed = spd;
    }
    public Coin(Bitmap bmp)
    {
        image = bmp;

    }

    public void draw(Canvas canvas){
        canvas.drawBitmap(image, x, y, null);

    }

    public void setActive(boolean a){

    }

    public Rect getBounds(){
        return new Rect(x , y , x+image.getWidth() , y+image.getHeight());
    }

    public void move(){
        this.y += speed;

        if(y > 900){
            respawn();
        }
    }


}
