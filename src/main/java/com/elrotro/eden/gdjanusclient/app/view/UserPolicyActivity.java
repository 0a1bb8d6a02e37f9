/*
 * Shows the user agreement screen by inflating its layout and putting the title string into the
 * layout's title view.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elrotro.eden.gdjanusclient.R;

/**
 * The user agreement, opened from the login screen's link.
 */
public class UserPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title view is looked up, or findViewById finds
        // nothing.
        setContentView(R.layout.activity_policy);
        ((TextView) findViewById(R.id.text_policy_title)).setText(R.string.title_activity_user_policy);
    }
}
