/*
 * Shows four answer labels and their explanations, taken from one entry of a JSON array that
 * JsonLoader loads. The entry index comes from an int intent extra. Back closes the screen;
 * confirm opens MainActivity and closes this one.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.niuniu.speed.R;
import com.util.JsonLoader;
import com.belvino.batterysp.util.StringResolver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EverydayTestResultActivity extends AbstractBaseActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ereryday_result);

        initTitle();
        loadQuestion();
    }

    public final void loadQuestion() {
        TextView a = findViewById(R.id.tv_que_a);
        TextView b = findViewById(R.id.tv_que_b);
        TextView c = findViewById(R.id.tv_que_c);
        TextView d = findViewById(R.id.tv_que_d);

        TextView a_content = findViewById(R.id.tv_que_a_content);
        TextView b_content = findViewById(R.id.tv_que_b_content);
        TextView c_content = findViewById(R.id.tv_que_c_content);
        TextView d_content = findViewById(R.id.tv_que_d_content);

        String jsonString = JsonLoader.load(StringResolver.decode(""));
        // When the extra is absent, the index defaults to 0, the first array entry.
        int extra = getIntent().getIntExtra(StringResolver.decode(""), 0);

        // A parse failure, an index outside the array or a missing key throws JSONException, and
        // the stack trace is printed. Labels set before the failure keep their new text; the rest
        // keep the layout's text.
        try {
            JSONArray arr = new JSONArray(jsonString);
            JSONObject obj = arr.getJSONObject(extra);
            a.setText(obj.getString(StringResolver.decode("")));
            b.setText(obj.getString(StringResolver.decode("")));
            c.setText(obj.getString(StringResolver.decode("")));
            d.setText(obj.getString(StringResolver.decode("")));

            a_content.setText(obj.getString(StringResolver.decode("")));
            b_content.setText(obj.getString(StringResolver.decode("")));
            c_content.setText(obj.getString(StringResolver.decode("")));
            d_content.setText(obj.getString(StringResolver.decode("")));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listeners are attached after the try, so both buttons work even when the JSON could
        // not be read.
        findViewById(R.id.img_back).setOnClickListener(v -> finish());

        // finish() runs after startActivity so that this screen is removed and back from
        // MainActivity does not return to it.
        findViewById(R.id.img_confirm).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }

    public final void initTitle() {
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(StringResolver.decode(""));
    }
}
