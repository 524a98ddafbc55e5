/*
 * Checks MainActivity as the launcher starts it: setup first asserts that the manifest's launch
 * intent names MainActivity, then builds the activity from that intent. The tests cover the
 * portrait start screen with its two buttons, Play starting Game and finishing the start screen,
 * and the privacy button falling back from the store to the web page to a toast.
 */
package velleza.angrytrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher is another activity, before anything is built.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void theLauncherShowsTheStartScreenInPortrait() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals("Play", ((Button) main.findViewById(R.id.flappybutton)).getText().toString());
        assertEquals("Privacy Policy", ((Button) main.findViewById(R.id.privacybutton)).getText().toString());
    }

    @Test
    public void playStartsTheGameAndFinishesTheStartScreen() {
        main.findViewById(R.id.flappybutton).performClick();
        assertEquals(Game.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyOpensTheStoreElseTheWebPageElseSaysThereIsNoConnection() {
        // With checkActivities(true), starting an intent that nothing resolves fails, so with no
        // resolvers registered the click can only end in the no-connection toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View privacy = main.findViewById(R.id.privacybutton);
        privacy.performClick();
        assertEquals("no internet conncection", ShadowToast.getTextOfLatestToast());

        // The web page is registered first, then the store; once both resolve, the store address
        // is the one started, so the store wins over the web page.
        for (String page : new String[] {"https://privacy.example/privacy-policy.html", "market://details?id=app.example.bucketjump"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
            privacy.performClick();
            assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
            // Each click starts exactly one activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
