package com.lanbenex.ssfw_commonlib.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

/**
 * A screen holding the form rows under test in a vertical LinearLayout, as the app's forms do.
 */
public class WidgetHostActivity extends AppCompatActivity {

    LinearLayout form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        setContentView(form);
    }
}
