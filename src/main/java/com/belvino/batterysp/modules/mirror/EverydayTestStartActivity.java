/*
 * Shows a randomly chosen question, its title and four options from a JSON array that JsonLoader
 * loads. loadQuestion draws the index, then fills the views in a task posted to a main-thread
 * Handler, so the text appears after onCreate returns. The see-answer button opens
 * EverydayTestResultActivity, and back closes the screen.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.JsonLoader;
import com.belvino.batterysp.util.StringResolver;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class EverydayTestStartActivity extends AbstractBaseActivity {
    /**
     * Drawn by loadQuestion before the post and read inside the posted task.
     */
    public int qIndex;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ereryday);

        initTitle();
        loadQuestion();
    }

    public final void loadQuestion() {
        TextView question = findViewById(R.id.tv_test_qus_content);
        TextView title = findViewById(R.id.tv_test_qus_title);
        TextView a = findViewById(R.id.tv_test_qus_a);
        TextView b = findViewById(R.id.tv_test_qus_b);
        TextView c = findViewById(R.id.tv_test_qus_c);
        TextView d = findViewById(R.id.tv_test_qus_d);

        Random random = new Random();
        // nextInt(9) yields 0 to 8, so only the first nine array entries can be chosen. With a
        // shorter array, getJSONObject throws.
        qIndex = random.nextInt(9);

        // A Handler created here on the main thread binds to its looper, so the task runs on the
        // UI thread and can set text directly.
        new Handler().post(() -> {
            String jsonString = JsonLoader.load(StringResolver.decode(""));
            JSONArray arr = null;
            try {
                arr = new JSONArray(jsonString);
                JSONObject object = arr.getJSONObject(qIndex);

                question.setText(object.getString(StringResolver.decode("")));
                title.setText(object.getString(StringResolver.decode("")));
                a.setText(object.getString(StringResolver.decode("")));
                b.setText(object.getString(StringResolver.decode("")));
                c.setText(object.getString(StringResolver.decode("")));
                d.setText(object.getString(StringResolver.decode("")));
            } catch (Exception e) {
                // Catches any exception, so a failed load leaves the remaining labels with their
                // layout text.
                e.printStackTrace();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        findViewById(R.id.img_see_answer).setOnClickListener(v -> startActivity(new Intent(this, EverydayTestResultActivity.class)));

    }

    public final void initTitle() {
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(StringResolver.decode(""));
    }
}
