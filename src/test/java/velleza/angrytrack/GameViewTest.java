package velleza.angrytrack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    private GameView view;

    @Before
    public void setUp() {
        view = launch();
    }

    private static GameView launch() {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        return (GameView) ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** Creates or destroys the view's surface through its holder's callbacks, as Android does. */
    private void surface(boolean created) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(view.getHolder());
            } else {
                callback.surfaceDestroyed(view.getHolder());
            }
        }
    }

    /** Gives the view its surface, then stops its thread, so that the test plays the frames. */
    private void takeOver() {
        surface(true);
        surface(false);
    }

    /** Plays frames until the run is ready for its first tap. */
    private void playToReady() {
        for (int i = 0; i < 121 && !frame().contains("Tap To Play"); i++) {
            view.update();
        }
    }

    /** Draws a frame and tells what it drew: the bitmaps with their places, then the texts. */
    private String frame() {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        StringBuilder frame = new StringBuilder(drawn.getDescription());
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            frame.append('\n').append(drawn.getDrawnTextEvent(i).text);
        }
        return frame.toString();
    }

    private int playerX() {
        Matcher x = Pattern.compile("drawable/red at \\((-?\\d+),").matcher(frame());
        assertTrue(x.find());
        return Integer.parseInt(x.group(1));
    }

    private void touch(int action) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private Object field(String name) throws Exception {
        Field field = GameView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    @Test
    public void eachObstacleEndsTheRunAndTwoTapsRestartIt() throws Exception {
        takeOver();
        playToReady();
        SoundPool sounds = (SoundPool) field("soundPool");
        for (String obstacle : new String[] {"leftWall", "rightWall", "car", "mini", "barrier"}) {
            touch(MotionEvent.ACTION_DOWN);
            Object hit = field(obstacle);
            hit.getClass().getMethod("setPosition", int.class, int.class).invoke(hit, playerX(), 510);
            shadowOf(sounds).clearPlayed();
            view.update();
            assertTrue(obstacle, shadowOf(sounds).wasResourcePlayed(R.raw.a));
            String over = frame();
            assertTrue(obstacle, over.contains("GAME OVER") && over.contains("Yourscore=") && over.contains("BestScore="));

            touch(MotionEvent.ACTION_DOWN);
            assertTrue(obstacle, frame().contains("GAME OVER"));
            touch(MotionEvent.ACTION_DOWN);
            String restarted = frame();
            assertTrue(obstacle, restarted.contains("Score=0") && restarted.contains("cal at (60,-400)")
                    && restarted.contains("wall at (-45,150)") && restarted.contains("wall1 at (285,-800)"));
            assertFalse(obstacle, restarted.contains("GAME OVER"));
        }
    }
}
