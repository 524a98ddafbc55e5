/*
 * Activity that shows the game full screen under a banner ad: onCreate stacks an AdView above a
 * GameView in a vertical layout and loads an ad, and the pause and resume callbacks pass through
 * to the ad. Pausing also finishes the activity, so the game does not carry on after the screen is
 * left.
 */
package velleza.angrytrack;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Game extends AppCompatActivity {

    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        GameView gameView = new GameView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        adView.setVisibility(View.VISIBLE);
        adView.setBackgroundColor(Color.DKGRAY);




        // Adding order sets the stacking: the banner sits at the top and the game view comes below
        // it.
        layout.addView(adView);
        layout.addView(gameView);

        if (savedInstanceState != null) {
            new Bundle(savedInstanceState);
        }
        setContentView(layout);

        // The request uses default settings and is loaded after the view hierarchy is set.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);




    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
        // finish() ends the activity whenever it is paused, so it is never resumed later.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();

    }
    }
