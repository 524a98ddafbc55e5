/*
 * Launches the Game activity under Robolectric and checks, in one run, that its window is full
 * screen, that its layout stacks an AdView banner above the GameView, that the options menu offers
 * a Settings item the activity handles, and that pausing the activity finishes it.
 */
package velleza.angrytrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Test
    public void theGameIsFullScreenWithTheBannerAboveTheGameAndEndsWhenLeft() {
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Game game = controller.get();
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The content frame holds one child, the game's layout, whose first child is the banner
        // and second the game view; GameViewTest and Start look the view up by this same order.
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertTrue(layout.getChildAt(1) instanceof GameView);
        // A bottom at or above the game view's top means the banner never covers the play area.
        assertTrue(layout.getChildAt(0).getBottom() <= layout.getChildAt(1).getTop());

        Menu menu = new PopupMenu(game, layout).getMenu();
        assertTrue(game.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(game.onOptionsItemSelected(settings));

        // Pause alone is enough: no finish() is called here, so the activity must end itself when
        // left.
        controller.pause();
        assertTrue(game.isFinishing());
    }
}
