/*
 * Mirrors the stored dark_theme setting in a switch and writes every change straight back as 1 or
 * 0. Both home buttons open initTesting and differ only in the EXTRA_TESTING_TYPE string.
 */
package com.zenreno.fuhrerschein_theorie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

/** Home: opens the exam class choice or the learning overview and switches the dark theme. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final sqlHelper mydb = new sqlHelper(this);
        Switch darkTheme = findViewById(R.id.darkTheme);
        // Only a stored "1" turns the switch on; any other value leaves it off.
        darkTheme.setChecked(mydb.getSetting("dark_theme").equals("1"));
        darkTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written at once on each toggle, so screens created afterwards read the new
                // value.
                mydb.changeSetting("dark_theme", isChecked ? 1 : 0);
            }
        });
    }

    public void startTesting(View v) {
        // "1" opens the exam class choice.
        openTesting("1");
    }

    public void startLearning(View v) {
        // "2" opens the learning overview on the same activity.
        openTesting("2");
    }

    private void openTesting(String testingType) {
        Intent intent = new Intent(this, initTesting.class);
        intent.putExtra("EXTRA_TESTING_TYPE", testingType);
        startActivity(intent);
    }
}
