/*
 * Shows the support screen by inflating activity_need_support; it has no other behavior.
 */
package com.a.gpademo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NeedSupport extends AppCompatActivity {
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_support);

    }
}
