/*
 * Shows the saved photos in a full-screen pager with a horizontal thumbnail strip, and adds
 * buttons and seek bars for screen brightness and photo zoom. initViews loads the saved-file list
 * and hands that same list to both the pager adapter and the thumbnail adapter. After a gallery
 * pick or a delete, the list is reloaded from storage, pushed to both adapters, and the selection
 * is reset to the first item. currentPosition is the shared index: page swipes and thumbnail taps
 * keep it current, and the delete action reads it. With no saved photos the gallery picker opens
 * at once, and the activity finishes if that pick is cancelled or the last photo is deleted.
 */
package com.belvino.batterysp.modules.mirror;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.view.ViewPagerFixed;
import com.belvino.niuniu.speed.R;
import com.raldato.common.base.BaseActivity;
import com.belvino.batterysp.util.CustomDialog;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.FileUtils;
import com.belvino.batterysp.util.Pair2;
import com.toolkit.PhotoThumbAdapter;
import com.belvino.batterysp.util.ScreenBrightness;
import com.belvino.batterysp.util.StringResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LookPhotoActivity extends BaseActivity implements View.OnClickListener {
    public ViewPagerFixed viewPager;

    public PhotoVpAdapter photoAdapter;
    public PhotoThumbAdapter thumbAdapter;
    public RecyclerView thumbList;
    public VerticalSeekBar magnifyBar;
    public VerticalSeekBar brightnessBar;
    public TextView loadMoreView;

    /**
     * Holds the saved photos, and both adapters show them; reloads replace the whole list rather
     * than editing it.
     */
    public List<Pair2> photos = new ArrayList<>();

    /**
     * Index of the photo on screen; the delete handler uses it to choose which file to remove.
     */
    public int currentPosition = 0;

    /**
     * Brightness change per button press, on the 0 to 1 scale; 0.1 equals 10 points on the
     * brightness bar, whose progress is the brightness times 100.
     */
    public float brightnessStep = 0.1f;

    /**
     * Scale change per zoom button press; 0.2 equals 4 points on the magnify bar, whose progress
     * is the scale times 20.
     */
    public float zoomStep = 0.2f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_photo);

        AbstractBaseActivity.setTranslucentStatusBar(this, false);

        initViews();
    }

    public final void initViews() {
        photos = FileUtils.listSavedFiles();
        if (photos.size() == 0) {
            // The picker's result arrives later in onActivityResult, after the rest of this method
            // has built the adapters that the result handler refreshes.
            openGallery();
        }

        viewPager = findViewById(R.id.vp_photo);

        loadMoreView = findViewById(R.id.tv_load_more);
        loadMoreView.setOnClickListener(this);

        findViewById(R.id.liang_tv).setOnClickListener(this);
        findViewById(R.id.an_tv).setOnClickListener(this);
        findViewById(R.id.jia_tv).setOnClickListener(this);
        findViewById(R.id.jian_tv).setOnClickListener(this);

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);

        magnifyBar = findViewById(R.id.sk_bar_magnify);
        magnifyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(StringResolver.decode(""), StringResolver.decode("") + progress);
                PhotoView photoView = photoAdapter.getCurrentView();
                // Progress maps to scale by dividing by 20, so progress 40 gives scale 2.0. A
                // scale outside the view's minimum and maximum is ignored and leaves the photo
                // unchanged.
                float scale = ((float) progress) / 20;
                if (scale >= photoView.getMinimumScale() && scale <= photoView.getMaximumScale()) {
                    photoView.setScale(scale);
                    photoView.postInvalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brightnessBar = findViewById(R.id.sk_bar_bright);
        float brightness = ScreenBrightness.getBrightness(this);
        // A reading of -1 means no window brightness is set, so the bar starts at 50 and the
        // brightness at 0.5. A value strictly between 0 and 1 maps to percent, so 0.35 gives 35.
        // Exactly 0 or 1 leaves the bar's progress untouched.
        if (brightness == -1) {
            brightnessBar.setProgress(50);
            ScreenBrightness.setBrightness(0.5F, this);
        } else if (brightness < 1 && brightness > 0) {
            brightnessBar.setProgress((int) (brightness * 100));
        }
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 70 sets the window brightness to 0.7.
                float value = ((float) progress) / 100f;
                ScreenBrightness.setBrightness(value, LookPhotoActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        photoAdapter = new PhotoVpAdapter(photos);
        viewPager.setAdapter(photoAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the thumbnail strip scrolled to, and highlighting, the page that was
                // swiped to.
                currentPosition = position;
                thumbList.smoothScrollToPosition(position);
                thumbAdapter.setSelectedPosition(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        thumbList = findViewById(R.id.rv_photo);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbList.setLayoutManager(llm);
        thumbAdapter = new PhotoThumbAdapter(photos);
        thumbList.setAdapter(thumbAdapter);
        // A thumbnail tap moves the pager and updates the highlight directly, so both views stay
        // on the same index.
        thumbAdapter.setOnItemClickListener(position -> {
            viewPager.setCurrentItem(position);
            currentPosition = position;
            thumbAdapter.setSelectedPosition(currentPosition);
        });
        thumbAdapter.setSelectedPosition(currentPosition);


    }

    /**
     * Acts only when the current brightness is strictly between 0 and 1 and the stepped value
     * stays inside that range. For example, 0.85 becomes 0.95 and is applied, but 0.95 would
     * become 1.05 and is ignored. The unset value -1 is also ignored. The bar progress is the new
     * value times 100, truncated to an int.
     */
    public final void increaseBrightness() {
        float value = ScreenBrightness.getBrightness(this);
        if (value < 1 && value > 0) {
            value += brightnessStep;
            if (value > 0 && value < 1) {
                brightnessBar.setProgress((int) (100 * value));
                ScreenBrightness.setBrightness(value, this);
            }
        }
    }

    /**
     * Mirrors increaseBrightness with the same range checks. For example, 0.15 drops to 0.05 and
     * is applied, but 0.05 would drop to -0.05 and is ignored, so this button never reaches 0.
     */
    public final void decreaseBrightness() {
        float value = ScreenBrightness.getBrightness(this);
        if (value < 1 && value > 0) {
            value -= brightnessStep;
            if (value > 0 && value < 1) {
                brightnessBar.setProgress((int) (100 * value));
                ScreenBrightness.setBrightness(value, this);
            }
        }
    }

    /**
     * Returns without change if the current scale is already outside the view's range, or if the
     * stepped scale would pass the maximum. Otherwise 1.0 becomes 1.2 and the bar moves to 24.
     * Setting the bar fires its listener, which applies 24/20 = 1.2 again before the direct
     * setScale.
     */
    public final void zoomIn() {
        PhotoView photoView = photoAdapter.getCurrentView();
        float value = photoView.getScale();
        if (value < photoView.getMinimumScale() || value > photoView.getMaximumScale()) {
            return;
        }
        value += zoomStep;
        if (value < photoView.getMinimumScale() || value > photoView.getMaximumScale()) {
            return;
        }
        magnifyBar.setProgress((int) (20 * value));
        photoView.setScale(value);
        photoView.postInvalidate();
    }

    /**
     * Mirrors zoomIn and stops at the view's minimum scale. For example, 1.4 drops to 1.2 and the
     * bar moves to 24.
     */
    public final void zoomOut() {
        PhotoView photoView = photoAdapter.getCurrentView();
        float value = photoView.getScale();
        if (value < photoView.getMinimumScale() || value > photoView.getMaximumScale()) {
            return;
        }
        value -= zoomStep;
        if (value < photoView.getMinimumScale() || value > photoView.getMaximumScale()) {
            return;
        }
        magnifyBar.setProgress((int) (20 * value));
        photoView.setScale(value);
        photoView.postInvalidate();
    }

    public final void openGallery() {
        Intent intent = new Intent(StringResolver.decode(""), null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringResolver.decode(""));
        // Request code 4099 is the one onActivityResult checks for.
        startActivityForResult(intent, 4099);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        // Results from other request codes are ignored.
        if (requestCode == 4099) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                // Copies the picked image into app storage, then reloads the list from storage so
                // both adapters match what is on disk.
                FileUtils.copyUriToStorage(this, uri);

                photos = FileUtils.listSavedFiles();
                thumbAdapter.setItems(photos);
                thumbAdapter.notifyDataSetChanged();
                // The selection resets to the first item instead of pointing at the new photo,
                // whose place in the list depends on how listSavedFiles orders its results.
                thumbAdapter.setSelectedPosition(0);
                photoAdapter.setItems(photos);
                photoAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
                currentPosition = 0;
            } else if (resultCode == RESULT_CANCELED) {
                ErrorReporter2.report(StringResolver.decode(""));
                // A cancelled pick closes the screen only if nothing is saved to show.
                if (photos.size() == 0) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.liang_tv:
                increaseBrightness();
                break;
            case R.id.an_tv:
                decreaseBrightness();
                break;

            case R.id.jia_tv:
                zoomIn();
                break;

            case R.id.jian_tv:
                zoomOut();
                break;

            case R.id.tv_del:
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(LookPhotoActivity.this);
                builder.setTitle(StringResolver.decode(""));
                builder.setMessage(StringResolver.decode(""));
                builder.setPositiveButton(StringResolver.decode(""), (d, which) -> {
                    // The item's key is used as the file path of the photo on screen.
                    File file = new File(photos.get(currentPosition).getKey());
                    deleteFile(file);
                    // Reloads from storage instead of removing the item from the list, so the
                    // adapters show what is actually left on disk.
                    photos = FileUtils.listSavedFiles();
                    thumbAdapter.setItems(photos);
                    thumbAdapter.notifyDataSetChanged();
                    thumbAdapter.setSelectedPosition(0);
                    photoAdapter.setItems(photos);
                    photoAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(0);
                    currentPosition = 0;
                    // An empty list closes the activity; otherwise the first photo is shown and
                    // highlighted.
                    if (photos.size() > 0) {
                        currentPosition = 0;
                        thumbAdapter.setSelectedPosition(currentPosition);
                    } else {
                        finish();
                    }
                    d.dismiss();
                });
                builder.setNegativeButton(StringResolver.decode(""), (d, which) -> {
                    d.dismiss();
                });
                builder.create().show();

                break;

            case R.id.tv_load_more:
                EventTracker.reportEvent(StringResolver.decode(""),
                        Pair.create(StringResolver.decode(""), StringResolver.decode("")));
                // Any new pick is handled in onActivityResult, the same way as the first one.
                openGallery();
                break;
        }
    }

    /**
     * 删除单个文件
     *
     * @param file 要删除的文件
     * @return 文件不存在或删除成功返回true，否则返回false
     */
    public final boolean deleteFile(File file) {
        // A null file is the only case that returns false before the file system is checked.
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        // 文件存在时，只有是一个文件才删除
        return file.isFile() && file.delete();
    }
}
