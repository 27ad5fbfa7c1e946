/*
 * Shows the completion screen of the notification feature and then hands off to the result screen.
 * onCreate inflates the layout, sets up a toolbar whose back arrow closes the activity, and fills
 * the finish view with an icon and a text. After the view's first layout pass, a scale animation
 * starts. When the view reports that an animation finished with a true flag, the activity waits
 * one second, starts NewResultActivity with extras, and finishes itself, so this screen never
 * stays in the back stack after the hand-off.
 */
package com.belvino.batterysp.modules.NotificationFuncRelevant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.phoneBoost.FunctionFinishView;
import com.belvino.batterysp.modules.result.NewResultActivity;
import com.belvino.niuniu.speed.R;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.AppHelper;

public class NotificationFinishActivity extends AbstractBaseActivity {

    public Toolbar toolbar;
    public FunctionFinishView finishView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_finish_layout);
        initToolbar();
        initViews();
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.id_toolbar);//添加toolbar
        toolbar.setTitle(R.string.notification_title);//设置ActionBar的标题
        setSupportActionBar(toolbar);//用toolbar代替ActionBar
        // This works only because setSupportActionBar was called just above. Taps on the up arrow
        // go to the navigation listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示指向父类的向左的箭头
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initViews() {
        finishView = findViewById(R.id.finish_view);
        finishView.setShowImg(R.drawable.noti_icon);
        finishView.setShowtext(getResources().getString(R.string.notification_result_title));

        finishView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is removed before the animation starts. Global layout can fire many
                // times, and without this removal every later layout pass would restart the
                // animation.
                finishView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                finishView.playScaleAnimation(100);
            }
        });

        finishView.setAnimaEndListenner(new FunctionFinishView.AnimEndListener() {
            @Override
            public void onAnimationFinished(boolean whichAnim) {
                // Only a finish report with true leads on to the result screen. A report with
                // false is ignored.
                if (whichAnim) {
                    // The delay is 1000 ms. The task is posted on the view's handler, so it runs
                    // on the UI thread.
                    finishView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(
                                    NotificationFinishActivity.this,
                                    NewResultActivity.class);
                            // If a NewResultActivity is already in the task, the activities above
                            // it are cleared and that existing instance receives this intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(StringDecoder.decode(""),11);
                            intent.putExtra(StringDecoder.decode(""),3);
                            // Copies a string extra from the intent that started this screen. If
                            // that extra is absent, the value passed on is null.
                            intent.putExtra(StringDecoder.decode(""),getIntent().getStringExtra(StringDecoder.decode("")));
                            String type = StringDecoder.decode("");
                            intent.putExtra(StringDecoder.decode(""),type);
                            startActivity(intent);

                            // The default transition animation is turned off only on devices that
                            // are not flagged as low end.
                            if (!AppHelper.isLowEndDevice()) {
                                overridePendingTransition(0, 0);
                            }
                            finish();
                        }
                    }, 1000);
                }
            }

        });
    }
}
