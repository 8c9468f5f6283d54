/*
 * Shows the options layout and nothing else; it keeps no state and wires no views.
 */
package com.melveRen.focustime;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OptionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

    }
}
