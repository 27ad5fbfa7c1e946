/*
 * News screen whose layout provides a title TextView, a FrameLayout container and a Toolbar,
 * assigned to the public fields by NewsActivity_ViewBinding before initViews runs.
 */
package com.belvino.batterysp.modules.recreation.news;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;

/**
 * @describe:新闻资讯Activity
 */
public class NewsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.fragment_news)
    public FrameLayout fragmentNews;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initViews() {
        BaseActivity.setLightStatusBar(this, false);
        // Blanks the toolbar's own title before initToolbar, so the toolbar shows no built-in
        // title text.
        toolbar.setTitle("");
        initToolbar(toolbar, true);
    }


}
