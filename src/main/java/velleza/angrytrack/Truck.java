/*
 * Large vehicle sprite with the falling and respawn cycle of the other hazards: it starts at 70,
 * -6000 and wraps past y = 5000. The active flag is only stored and read back.
 */
package velleza.angrytrack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Truck {

    private Bitmap image;
    public int x =70 , y = -6000;

    private int size = 18;
    private boolean active = false;
    public int speed = 30;

    public Truck(Bitmap bmp)
    {
        image = bmp;
    }

    public void respawn(){
        x = 38+(int)(Math.random()*18)*size;
        // (int)(Math.random()*1) is always 0, so y always comes back at -1200; x is 38 + 18k for k
        // in 0..17, so 38 to 344.
        y = -1200+(int)(Math.random()*1)*size;
    }
    public void draw(Canvas canvas){
        canvas.drawBitmap(image, x, y, null);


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


        if(y > 5000){
            respawn();
        }

    }
}
