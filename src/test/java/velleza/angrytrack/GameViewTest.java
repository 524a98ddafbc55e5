/*
 * Drives GameView frame by frame under Robolectric: each test launches a Game activity, takes the
 * view from its layout, then fires the holder's callbacks so the view's own thread starts and
 * stops, and from then on the test calls update() and draws frames itself. A frame is read back as
 * text, the shadow canvas's list of bitmaps with their places followed by the texts drawn, and
 * assertions match on those strings. Private fields such as the road, coin, sound pool and
 * obstacles are reached by reflection and moved to force hits.
 */
package velleza.angrytrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
    /**
     * A fresh view for each test; the best-score test swaps in a second one from a new launch.
     */
    private GameView view;

    @Before
    public void setUp() {
        view = launch();
    }

    private static GameView launch() {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        // The game view is the layout's second child, after the banner.
        return (GameView) ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** Creates or destroys the view's surface through its holder's callbacks, as Android does. */
    private void surface(boolean created) {
        // Every registered callback is called with the view's own holder, so each listener gets
        // the holder it registered on.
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
        // Stops as soon as the ready text is drawn; the bound of 121 updates keeps a view that
        // never gets ready from looping forever, and the checks that follow then fail.
        for (int i = 0; i < 121 && !frame().contains("Tap To Play"); i++) {
            view.update();
        }
    }

    /** Draws a frame and tells what it drew: the bitmaps with their places, then the texts. */
    private String frame() {
        // A canvas with no bitmap: the shadow only records the calls, so nothing is rasterized and
        // the description lists what was drawn.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Bitmaps come first as "drawable/name at (x,y)" entries, then one text per line;
        // playerX's pattern and every contains check read this format.
        StringBuilder frame = new StringBuilder(drawn.getDescription());
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            frame.append('\n').append(drawn.getDrawnTextEvent(i).text);
        }
        return frame.toString();
    }

    private int playerX() {
        // Group 1 takes the player bitmap's x, which may be negative; only the first drawable/red
        // entry is read.
        Matcher x = Pattern.compile("drawable/red at \\((-?\\d+),").matcher(frame());
        assertTrue(x.find());
        return Integer.parseInt(x.group(1));
    }

    private void touch(int action) {
        // Coordinates (0,0) and no meta state: only the action differs between calls.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private Object field(String name) throws Exception {
        // getDeclaredField sees only fields declared in GameView itself; a renamed field fails
        // here with NoSuchFieldException.
        Field field = GameView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    @Test
    public void aRunShowsTheSplashAndCountdownThenMovesFromTheFirstTap() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured so the end of the test can check what the run printed.
        System.setOut(new PrintStream(printed, true));
        // The surface goes and comes back once first: the run then plays on a new thread.
        takeOver();
        long start = System.nanoTime();
        // From here the view's own thread plays the splash and countdown in real time.
        surface(true);
        String shown = "";
        String phases = "";
        // Polls every 20 ms for up to 10 seconds of wall time.
        while (!shown.contains("Tap To Play") && System.nanoTime() - start < 10_000_000_000L) {
            Thread.sleep(20);
            // Holding the holder's lock keeps this draw from interleaving with the game thread
            // where that thread locks the same holder.
            synchronized (view.getHolder()) {
                shown = frame();
            }
            String phase = shown.contains("drawable/board") ? "splash " : shown.contains("drawable/ngames") ? "countdown " : "";
            // A phase is appended only when it differs from the last one, and an empty phase never
            // is, so "splash countdown " means splash and then countdown, with no return to the
            // splash.
            phases += phases.endsWith(phase) ? "" : phase;
        }
        // Truncated to whole seconds: 122 frames at 30 a second take about 4.1 s, which lies
        // inside the 3 to 7 accepted below.
        long seconds = (System.nanoTime() - start) / 1_000_000_000L;
        System.setOut(out);
        // 21 splash and 101 countdown frames at about 30 a second.
        assertTrue(seconds + " s", seconds >= 3 && seconds < 8);
        assertEquals("splash countdown ", phases);
        assertTrue(shown.contains("Best=0") && shown.contains("Score=0") && shown.contains("Coin=0"));
        // (?s) lets .* cross lines; the first printed line must be digits followed by ".0".
        assertTrue(printed.toString(), printed.toString().matches("(?s)\\d+\\.0\\n.*"));

        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_DOWN);
        // Stops the thread so that the updates below, and the sounds they play, come from the test
        // alone.
        surface(false);
        SoundPool sounds = (SoundPool) field("soundPool");
        shadowOf(sounds).clearPlayed();
        Road road = (Road) field("road");
        // Up to 200 updates, until the road's y reaches 0; the car sound must not play before then
        // and must have played once it does.
        for (int i = 0; i < 200 && road.y != 0; i++) {
            assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.car));
            view.update();
        }
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.car));
        assertFalse(frame().contains("Tap To Play"));
    }

    @Test
    public void theSplashAndCountdownLastTheirFramesAndOnlyARunningTapStartsTheWorld() throws Exception {
        takeOver();
        // Counts from the scoreboard's counter, so frames the thread already played are not played
        // again; frames 0 to 19 show the board and 20 to 119 the countdown image.
        for (int i = ((Scoreboard) field("scoreboard")).getCounter(); i < 120; i++) {
            view.update();
            assertTrue(i + "", frame().contains(i < 20 ? "drawable/board" : "drawable/ngames"));
            touch(MotionEvent.ACTION_DOWN);
            // These taps must not skip ahead: the next iteration still expects the image for its
            // own counter.
            touch(MotionEvent.ACTION_UP);
        }
        view.update();
        String still = frame();
        assertTrue(still.contains("Tap To Play"));
        // With no tap, a second update must draw the same frame: the world stands still while
        // ready.
        view.update();
        assertEquals(still, frame());

        touch(MotionEvent.ACTION_DOWN);
        view.update();
        assertNotEquals(still, frame());
    }

    @Test
    public void holdingMovesThePlayerRightAndReleasingLeftWithinTheTrack() {
        takeOver();
        playToReady();
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_DOWN);
        // The first frame after the presses puts the player at x 158; 45 held frames bring it to
        // 320, its right limit.
        view.update();
        assertEquals(158, playerX());
        for (int i = 0; i < 45; i++) {
            view.update();
        }
        assertEquals(320, playerX());
        touch(MotionEvent.ACTION_UP);
        view.update();
        // Released, it moves left 16 a frame (320 to 304); 45 more frames would cover 720, so it
        // stops at 30, its left limit, without ending the run.
        assertEquals(304, playerX());
        for (int i = 0; i < 45; i++) {
            view.update();
        }
        assertEquals(30, playerX());
        assertFalse(frame().contains("GAME OVER"));
    }

    @Test
    public void aCoinTouchedCountsOnceAndMovesAway() throws Exception {
        takeOver();
        playToReady();
        touch(MotionEvent.ACTION_DOWN);
        Coin coin = (Coin) field("coin");
        // The coin is put on the player's column at y 500; after two updates it must be counted
        // once and sent above the screen, where it cannot count again.
        coin.x = playerX();
        coin.y = 500;
        view.update();
        view.update();
        assertTrue(coin.y < 0);
        assertTrue(frame().contains("Coin=1"));
        assertTrue(shadowOf((SoundPool) field("soundPool")).wasResourcePlayed(R.raw.coin));
    }

    @Test
    public void theBestDistanceIsSavedWithTheSurfaceAndReadByTheNextView() throws Exception {
        takeOver();
        playToReady();
        touch(MotionEvent.ACTION_DOWN);
        // 150 ms of wall time pass before the two updates; the score of 1 checked below relies on
        // this wait.
        Thread.sleep(150);
        view.update();
        view.update();
        assertTrue(frame().contains("Score=1"));
        // Destroying the surface writes the best score as "highscore" into the
        // "velleza.AngryTrack" preferences.
        surface(false);
        SharedPreferences prefs = view.getContext().getSharedPreferences("velleza.AngryTrack", 0);
        assertEquals(1, prefs.getInt("highscore", 0));

        // A new activity and view must read that value, show it as Best=1 and leave it unchanged.
        view = launch();
        takeOver();
        playToReady();
        assertTrue(frame().contains("Best=1"));
        assertEquals(1, prefs.getInt("highscore", 0));
    }

    @Test
    public void eachObstacleEndsTheRunAndTwoTapsRestartIt() throws Exception {
        takeOver();
        playToReady();
        SoundPool sounds = (SoundPool) field("soundPool");
        for (String obstacle : new String[] {"leftWall", "rightWall", "car", "mini", "barrier"}) {
            touch(MotionEvent.ACTION_DOWN);
            Object hit = field(obstacle);
            // Each obstacle class has setPosition(int, int), called reflectively; the player's x
            // with y 510 makes the next update a hit, which plays R.raw.a.
            hit.getClass().getMethod("setPosition", int.class, int.class).invoke(hit, playerX(), 510);
            shadowOf(sounds).clearPlayed();
            view.update();
            assertTrue(obstacle, shadowOf(sounds).wasResourcePlayed(R.raw.a));
            String over = frame();
            assertTrue(obstacle, over.contains("GAME OVER") && over.contains("Yourscore=") && over.contains("BestScore="));

            // The first press after a game over keeps the GAME OVER screen; the second restarts
            // with score 0 and the walls and the "cal" bitmap back at their starting places, such
            // as wall at (-45,150).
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
