/*
 * Runs the app end to end in Robolectric with native graphics, so the saved picture has real
 * pixels. The launcher class is read from the manifest rather than named, and the intent that Play
 * starts is the one that builds Game. The surface is handed over by calling the fake holder's
 * callbacks, after which the game thread runs for eight real seconds before the window and the
 * game view are drawn into one bitmap.
 */
package velleza.angrytrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, as Android plays it: launches the manifest's launcher activity, taps Play,
 * hands the game its surface, lets the game thread run, writes what the window shows to
 * target/screen.png, then takes the surface away and leaves the app. Run it with
 * {@code mvn test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        main.findViewById(R.id.flappybutton).performClick();

        ActivityController<Game> game = Robolectric.buildActivity(Game.class, shadowOf(main).getNextStartedActivity()).setup();
        ViewGroup layout = (ViewGroup) game.get().findViewById(android.R.id.content);
        GameView gameView = (GameView) ((ViewGroup) layout.getChildAt(0)).getChildAt(1);
        SurfaceHolder holder = gameView.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(gameView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Gives the game thread time to get past the splash and countdown, which GameViewTest
        // expects to end within 8 seconds.
        Thread.sleep(8000);

        // The surface shows what the game thread draws; here it is drawn where the view stands.
        View window = game.get().getWindow().getDecorView();
        // The bitmap is the decor view's size, and the window's own views, the banner among them,
        // are drawn into it first.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        window.draw(canvas);
        int[] at = new int[2];
        gameView.getLocationInWindow(at);
        // The origin moves to the game view's place and drawing is clipped to its size, so the
        // game's frame, drawn in its own coordinates, lands where the view stands and not over the
        // banner.
        canvas.translate(at[0], at[1]);
        canvas.clipRect(0, 0, gameView.getWidth(), gameView.getHeight());
        // Holds the holder's lock, as GameViewTest does, because the game thread may still be
        // drawing.
        synchronized (holder) {
            gameView.draw(canvas);
        }
        // A relative path, resolved against the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Destroying the surface stops the game thread before pause ends the activity.
        for (SurfaceHolder.Callback callback : shadowOf(gameView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        game.pause();
    }
}
