/*
 * Represents one cache-directory junk entry for a package, with a title and a list of paths that
 * starts with the one given. Its size is computed lazily and cached until resetLoaded clears the
 * flag. finish calls a delete on the package name and stores one record per path, stamped with the
 * current time.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

public class JunkItem extends BaseItem {
    public String packageName;
    public String title;
    public List<String> paths = new ArrayList<String>();
    public boolean loaded = false;

    public JunkItem(Context context, String filePath, String title, String packageName) {
        type = AppConfig2.CACHE_DIRS;
        this.context = context;
        paths.add(filePath);
        this.title = title;
        this.packageName = packageName;

        setValid(isValid());
    }

    @Override
    public void finish() {

        FileUtils.deleteFile(packageName);
        List<JunkRecord> data = new ArrayList<>();
        for (String path : paths) {
            JunkRecord record = new JunkRecord();
            record.setPackageName(packageName);
            record.setTime(System.currentTimeMillis());
            record.setPath(path);

            data.add(record);
        }


        // Records older than 24 hours (86,400,000 ms before now) are pruned before the new batch
        // is inserted.
        Long todayStamp = System.currentTimeMillis() - 1000 * 60 * 60 * 24;
        NotificationDataManager.getInstance().getRecordDao().deleteBefore(todayStamp);
        NotificationDataManager.getInstance().getRecordDao().insertAll(data);

    }

    public void resetLoaded() {
        loaded = false;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public Bitmap getThumbnail() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.cl_junkfindericon);
    }

    @Override
    public Drawable getIcon() {

        return context.getResources().getDrawable(R.drawable.cl_junkfindericon);
    }

    @Override
    public long getSize() {
        // Size is measured only on the first call after construction or resetLoaded; an empty
        // packageName skips measuring but still marks it loaded.
        if (!loaded) {
            if (!TextUtils.isEmpty(packageName)) {
                size = SizeFormatter.calculateSize(packageName);
            }
            loaded = true;
        }
        // Scales by ratio and truncates, e.g. ratio 0.5 and size 1001 give 500.
        return (long) (ratio * size);
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public boolean isValid() {

        return true;
    }
}
