/*
 * Shows the portrait-locked main menu: one button opens the Game activity and closes this one, the
 * other tries a store page and then a web page, showing a toast if both launches fail.
 */
package velleza.angrytrack;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Turns any exception from the launch, such as no app able to handle the intent, into a false
     * result so the click handler does not crash.
     */
    private boolean tryStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // lock this activity to portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Start Game Button
        findViewById(R.id.flappybutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Game.class);
                startActivity(intent);
                // Finishing removes the menu from the back stack, so Back from Game does not
                // return here.
                finish();
            }

        });

        // Privacy Policy Button
        findViewById(R.id.privacybutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openbrowser = new Intent(Intent.ACTION_VIEW);
                openbrowser.setData(Uri.parse("market://details?id=app.example.bucketjump"));
                if (!tryStartActivity(openbrowser)) {
                    // The same intent is reused with only its data replaced, so the fallback keeps
                    // the VIEW action.
                    openbrowser.setData(Uri.parse("https://privacy.example/privacy-policy.html"));
                    if (!tryStartActivity(openbrowser)) {
                        // Reached only when both the store link and the web link threw on launch.
                        Toast.makeText(getApplicationContext(), "no internet conncection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
}
