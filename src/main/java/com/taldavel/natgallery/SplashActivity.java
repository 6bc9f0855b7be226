/*
 * Decides at launch between the welcome intro and the main list. On the first run it stores
 * firstRun as false in the shared "prefs" file and shows WelcomeIntroFragment. On later runs it
 * opens ListActivity and finishes itself, so back does not return here. setPuzzles is set true on
 * the first run and false on the next launch.
 */
package com.taldavel.natgallery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.welcome.WelcomeIntroFragment;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener{

    Intent launchIntent;
    SharedPreferences preferences;
    String prefsName = "prefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences(prefsName, MODE_PRIVATE);

        boolean firstRun = preferences.getBoolean("firstRun", true);

        boolean setPuzzles = preferences.getBoolean("setPuzzles", true);

        SharedPreferences.Editor editor = preferences.edit();

        setContentView(R.layout.activity_main);

        if (firstRun) {
            editor.putBoolean("firstRun", false);
            editor.putBoolean("setPuzzles", true);
            // commit writes synchronously, so both flags are stored before the intro appears.
            editor.commit();
            WelcomeIntroFragment welcomeFragment = new WelcomeIntroFragment();
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_welcome, welcomeFragment)
                    .commit();
        }
        else {
            if(setPuzzles) {
                editor.putBoolean("setPuzzles", false);
                editor.commit();
            }

            launchIntent = new Intent(this, ListActivity.class);
            startActivity(launchIntent);
            // Finishing removes the splash from the task, so pressing back in ListActivity leaves
            // the app instead of showing this screen.
            finish();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
