package com.a.gpademo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A static screen that says the service is under maintenance.
 */
public class Maintance extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintance);
    }
}
