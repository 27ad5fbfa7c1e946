/*
 * Shows a web page in an AppWebView, with a title and a progress bar. onCreate looks up the views,
 * makes the toolbar arrow finish the screen, then reads the intent. The url and title come from
 * the extras, and a page-type int can replace the url with a fixed one.
 */
package com.belvino.batterysp.modules.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.view.AppWebView;
import com.belvino.niuniu.speed.R;

public class PrivacyActivity extends AbstractBaseActivity {

    public String url;
    public String title;
    public Toolbar toolbar;
    public TextView titleView;
    public ProgressBar progressBar;
    public AppWebView webView;

    public final void setupToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // This order matters: setupToolbar and loadIntentData both use the fields that findViews
        // assigns.
        findViews();
        setupToolbar();
        loadIntentData();
    }


    public final void findViews() {
        titleView = findViewById(R.id.tv_page_title);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.appWebView);
    }

    // A known page type overrides the url passed in the extras
    public final void loadIntentData() {
        // The progress bar is handed to the web view before any load, so progress from the first
        // page can be shown.
        webView.setProgressBar(progressBar);
        Bundle extras = getIntent().getExtras();
        // With no extras at all, nothing loads and the title stays as the layout sets it.
        if (extras != null) {
            this.url = extras.getString(StringDecoder.decrypt(""), null);
            this.title = extras.getString(StringDecoder.decrypt(""), null);
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
            // A missing page type defaults to -1, which matches neither branch, so the url from
            // the extras is kept; for example, type 1 replaces it and type 3 does not.
            int pageType = getIntent().getIntExtra(StringDecoder.decrypt(""), -1);
            if (pageType == 2){
                url =  StringDecoder.decrypt("");
            }else if (pageType == 1){
                url =  StringDecoder.decrypt("");
            }
            // An empty or missing url leaves the web view blank.
            if (!TextUtils.isEmpty(this.url)) {
                webView.setLoadurl(url);
            }
        }
    }
}
