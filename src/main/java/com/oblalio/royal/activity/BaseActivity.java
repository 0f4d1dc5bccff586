/*
 * Base screen that gives each subclass a title bar. initView finds the left and centre title
 * views, makes the left one close the screen, and shows the app name. Subclasses must call
 * initView after setContentView and before setTitle, since titleText stays null until then.
 */
package com.oblalio.royal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.oblalio.royal.R;

public class BaseActivity extends AppCompatActivity {

    public TextView titleText = null;
    public TextView leftText = null;
    public TextView rightText = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void initView() {
        leftText = (TextView) findViewById(R.id.title_left);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.title_center);
        titleText.setText(R.string.app_name);

    }

    public void setTitle(String Title) {
        titleText.setText(Title);

    }


}
