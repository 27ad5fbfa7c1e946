/*
 * Shows a title and a list of title and body ResultItem pairs for one result type, picked by an
 * int intent extra. onCreate finds the title view, posts loadResults to a main-thread Handler,
 * then wires the buttons and attaches a ResultAdapter built over the items list. The posted task
 * runs after onCreate returns, so the list view and adapter exist by then. loadResults sets the
 * title and fills items according to the type.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.ResultAdapter;
import com.belvino.batterysp.util.StringResolver;
import com.util.ResultItem;

import java.util.ArrayList;
import java.util.List;

public class HomeFengShuiResultActivity extends AbstractBaseActivity {

    /**
     * This is the list instance handed to the ResultAdapter. loadResults only appends to it, so
     * running it twice would duplicate the entries.
     */
    public List<ResultItem> items = new ArrayList<>();
    public RecyclerView resultList;
    public ResultAdapter adapter;
    public TextView titleText;
    /**
     * loadResults overwrites this from the extra; 0 is also the value used when the extra is
     * absent.
     */
    public int resultType = 0;
    public ImageView backButton;
    public ImageView confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_feng_shui_result);

        // Must be assigned before the post below, because loadResults writes to it.
        titleText = findViewById(R.id.tv_result_t);
        // Deferred until onCreate has finished, by which point resultList and adapter have been
        // set.
        new Handler().post(() -> loadResults());

        backButton = findViewById(R.id.image_back);
        confirmButton = findViewById(R.id.iv_sure);
        // finish() only marks the activity to close, so the startActivity call after it still
        // launches MainActivity.
        confirmButton.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        });


        backButton.setOnClickListener(v -> finish());

        resultList = findViewById(R.id.rv_result);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter(items);
        resultList.setAdapter(adapter);
    }

    public final void loadResults() {
        resultType = getIntent().getIntExtra(StringResolver.decode(""), 0);
        // Values 0 to 4 each pick a title string and a fixed item list. Any other value matches no
        // case, so the title keeps its layout text and the list stays empty. For example, extra 2
        // gives the home_feng_shui_t3 title and four titled items.
        switch (resultType) {
            // Type 0 has ten items, all with an empty title: a heading string followed by nine
            // text strings.
            case 0:
                titleText.setText(getString(R.string.home_feng_shui_t1));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_title)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_1)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_2)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_3)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_4)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_5)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_6)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_7)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_8)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_text_9)));
                break;
            // Type 1 has five items, each with its own title and body string.
            case 1:
                titleText.setText(getString(R.string.home_feng_shui_t2));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t2_title_1), getString(R.string.home_feng_shui_result_t2_1)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t2_title_2), getString(R.string.home_feng_shui_result_t2_2)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t2_title_3), getString(R.string.home_feng_shui_result_t2_3)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t2_title_4), getString(R.string.home_feng_shui_result_t2_4)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t2_title_5), getString(R.string.home_feng_shui_result_t2_5)));
                break;
            case 2:
                titleText.setText(getString(R.string.home_feng_shui_t3));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t3_title_1), getString(R.string.home_feng_shui_result_t3_1)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t3_title_2), getString(R.string.home_feng_shui_result_t3_2)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t3_title_3), getString(R.string.home_feng_shui_result_t3_3)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t3_title_4), getString(R.string.home_feng_shui_result_t3_4)));
                break;
            // Type 3 puts four titled pairs between an untitled intro and an untitled closing
            // text, six items in all.
            case 3:
                titleText.setText(getString(R.string.home_feng_shui_t4));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_t4_title)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t4_title_1), getString(R.string.home_feng_shui_result_t4_1)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t4_title_2), getString(R.string.home_feng_shui_result_t4_2)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t4_title_3), getString(R.string.home_feng_shui_result_t4_3)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t4_title_4), getString(R.string.home_feng_shui_result_t4_4)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_t4_5)));
                break;
            // Type 4 follows the same pattern with five titled pairs, seven items in all.
            case 4:
                titleText.setText(getString(R.string.home_feng_shui_t5));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_t5_title)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t5_title_1), getString(R.string.home_feng_shui_result_t5_1)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t5_title_2), getString(R.string.home_feng_shui_result_t5_2)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t5_title_3), getString(R.string.home_feng_shui_result_t5_3)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t5_title_4), getString(R.string.home_feng_shui_result_t5_4)));
                items.add(new ResultItem(getString(R.string.home_feng_shui_result_t5_title_5), getString(R.string.home_feng_shui_result_t5_5)));
                items.add(new ResultItem("", getString(R.string.home_feng_shui_result_t5_6)));
                break;
        }
    }
}
