/*
 * Shows one randomly drawn entry from a JSON array loaded through JsonLoader: a title and content
 * go into plain TextViews, and four more strings go into PrinterTextViews through setPrintText and
 * startPrinting. loadQianContent runs from onCreate after the title bar is set, filling the fields
 * and starting the printing. onPause stops all four views and onResume starts them again. The
 * confirm button opens MainActivity and the back icon finishes.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.view.PrinterTextView;
import com.belvino.niuniu.speed.R;
import com.util.JsonLoader;
import com.belvino.batterysp.util.StringResolver;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestQiuQianResultActivity extends AbstractBaseActivity
{

    /**
     * Filled by loadQianContent; stopped in onPause and started again in onResume.
     */
    public PrinterTextView jieqianView;
    public PrinterTextView jieshiView;
    public PrinterTextView shiyueView;
    public PrinterTextView jieyueView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_qiuqian_result);
        setupTitleBar();
        loadQianContent();
    }

    @Override
    public void onPause()
    {
        jieqianView.stopPrinting();
        jieshiView.stopPrinting();
        shiyueView.stopPrinting();
        jieyueView.stopPrinting();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Each view is checked because findViewById leaves the field null when the layout has no
        // view with that id.
        if (jieqianView != null)
            jieqianView.startPrinting();
        if (jieshiView != null)
            jieshiView.startPrinting();
        if (shiyueView != null)
            shiyueView.startPrinting();
        if (jieyueView != null)
            jieyueView.startPrinting();
        super.onResume();
    }


    /**
     * 加载模拟的签文
     */
    public final void loadQianContent()
    {

        // Opens MainActivity without finishing this activity, so this activity stays on the back
        // stack.
        findViewById(R.id.btn_determine).setOnClickListener(v -> {
            startActivity(new Intent(TestQiuQianResultActivity.this, MainActivity.class));
        });
        TextView tv_qian_title = findViewById(R.id.tv_qian_title);
        TextView tv_content = findViewById(R.id.tv_content);
        jieqianView = findViewById(R.id.tv_jieqian);
        jieyueView = findViewById(R.id.tv_shiyue);
        jieshiView = findViewById(R.id.tv_jieshi);
        shiyueView = findViewById(R.id.tv_jieyue);
        // Parsed below as a JSON array of objects whose string fields fill the six views.
        String qian = JsonLoader.load(StringResolver.decode(""));
        try
        {
            JSONArray array = new JSONArray(qian);
            // An index from 0 to 99 is drawn, so the array needs at least 100 entries; a shorter
            // array, a missing field or bad JSON throws JSONException, which is caught and
            // printed, and the views not yet set keep their layout text.
            JSONObject object = array.getJSONObject(new Random().nextInt(100));
            tv_qian_title.setText(object.getString(StringResolver.decode("")));
            tv_content.setText(object.getString(StringResolver.decode("")));
            jieqianView.setPrintText(object.getString(StringResolver.decode("")));
            jieqianView.startPrinting();
            jieyueView.setPrintText(object.getString(StringResolver.decode("")));
            jieyueView.startPrinting();
            jieshiView.setPrintText(object.getString(StringResolver.decode("")));
            jieshiView.startPrinting();
            shiyueView.setPrintText(object.getString(StringResolver.decode("")));
            shiyueView.startPrinting();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public final void setupTitleBar()
    {
        // The back icon only finishes, returning to whatever launched this screen.
        findViewById(R.id.img_back).setOnClickListener((v) -> finish());
        findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(StringResolver.decode(""));
    }
}
