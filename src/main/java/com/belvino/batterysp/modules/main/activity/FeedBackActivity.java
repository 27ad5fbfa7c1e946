/*
 * Feedback form screen. On commit, text that is blank after trimming is rejected with a message.
 * Otherwise a message is shown, and 1.5 seconds later the loading dialog is dismissed, a second
 * message is shown and the screen closes.
 */
package com.belvino.batterysp.modules.main.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvino.batterysp.mvpbase.BaseActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.TypeAdapterMarker;
import com.belvino.batterysp.util.LoadingDialog2;

public class FeedBackActivity extends BaseActivity<Object> implements TypeAdapterMarker {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.fb_text)
    public EditText mFb_text;
    @BindView(R.id.wx_text)
    public EditText tv_wx;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initViews() {
        setLightStatusBar(this, false);
        initToolbar(mToolbar, true);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty.
        if (TextUtils.isEmpty(mFb_text.getText().toString().trim())) {
            ErrorReporter2.show(StringDecoder.decode(""));
            return;
        }
        showMessage(StringDecoder.decode(""));
        // The close is posted on the text field's message queue, 1500 ms after the commit.
        mFb_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingDialog2.dismiss();
                ErrorReporter2.show(StringDecoder.decode(""));
                finish();
            }
        }, 1500);
    }
}
