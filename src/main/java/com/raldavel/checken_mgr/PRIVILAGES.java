/*
 * Activity that only displays the activity_privilages layout and holds no logic of its own.
 */
package com.raldavel.checken_mgr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PRIVILAGES extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilages);
    }
}
