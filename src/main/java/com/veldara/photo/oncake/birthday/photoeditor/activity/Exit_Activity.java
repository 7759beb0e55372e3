package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.clicklisteners.ExitBackClickListener;
import app.clicklisteners.ExitFinishClickListener;

/**
 * Asks whether to leave the app: "no" goes back to the home screen, "yes" closes the whole task.
 */
public class Exit_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_no).setOnClickListener(new ExitBackClickListener(this));
        findViewById(R.id.exit_yes).setOnClickListener(new ExitFinishClickListener(this));
    }
}
