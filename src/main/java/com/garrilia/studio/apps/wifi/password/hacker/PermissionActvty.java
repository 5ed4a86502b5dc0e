/*
 * An empty activity screen: it only runs the base creation step and sets no layout.
 */
package com.garrilia.studio.apps.wifi.password.hacker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionActvty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
