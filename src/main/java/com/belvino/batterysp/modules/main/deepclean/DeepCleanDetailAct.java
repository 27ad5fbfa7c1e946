/*
 * Shows one kind of scanned files on one or two DeepCleanFileFrag pages. onCreate reads the kind
 * from the intent, copies the matching scan list into the two shared CleanDataHolder lists, then
 * builds the pages and tabs. finish keeps in the scan list only the entries still present in those
 * shared lists. The shared lists are cleared and refilled every time the page opens.
 */
package com.belvino.batterysp.modules.main.deepclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.belvino.batterysp.modules.main.adapter.FragmentAdapter;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.util.CleanDataHolder;
import com.belvino.batterysp.util.VideoItem;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The second level of deep clean: the files of one kind the deep-clean scan found, in DeepCleanFileFrag lists
 * where the user picks and deletes them. Files come as two tabs, documents and the rest; photos, videos and
 * audio as one list. The lists the fragments show are CleanDataHolder.documentFiles / otherFiles; what was
 * deleted there leaves the scan's list of the kind when the page closes.
 */
public class DeepCleanDetailAct extends AbstractBaseActivity {

    public enum DetailType {
        PHOTO, VIDEO, AUDIO, FILE
    }

    /**
     * The kind travels as the enum constant's name and is turned back into the constant with
     * valueOf.
     */
    public static final String EXTRA_TYPE = "detail_type";
    /**
     * Matched against the lower-cased path; any other file in the file scan counts as "other".
     */
    public static final String[] DOCUMENT_EXTENSIONS = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt", ".wps"};

    public DetailType type;
    public Toolbar toolbar;
    public TextView titleView;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public final List<Fragment> fragments = new ArrayList<>();

    public static void start(Activity activity, DetailType type) {
        Intent intent = new Intent(activity, DeepCleanDetailAct.class);
        intent.putExtra(EXTRA_TYPE, type.name());
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_clean_detail);
        String name = getIntent().getStringExtra(EXTRA_TYPE);
        // A missing extra means FILE; a name that is not a constant makes valueOf throw.
        type = name == null ? DetailType.FILE : DetailType.valueOf(name);
        toolbar = findViewById(R.id.toolbar_report);
        titleView = findViewById(R.id.tv_page_title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Filled before the fragments are created, so their lists are ready when they load.
        fillLists();
        String[] titles;
        if (type == DetailType.FILE) {
            titleView.setText(R.string.files);
            // The pages are created in the same order as the titles: documents first, then other
            // files.
            fragments.add(DeepCleanFileFrag.newInstance(true));
            fragments.add(DeepCleanFileFrag.newInstance(false));
            titles = new String[]{getString(R.string.documents), getString(R.string.other_files)};
        } else {
            titleView.setText(titleOf(type));
            // Every item of a non-file kind goes into otherFiles, so there is one page, built with
            // false, and the tab strip is hidden.
            fragments.add(DeepCleanFileFrag.newInstance(false));
            titles = new String[]{getString(titleOf(type))};
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Also called for a single page; the strip simply stays hidden.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static int titleOf(DetailType type) {
        switch (type) {
            case PHOTO:
                return R.string.photos;
            case VIDEO:
                return R.string.videos;
            case AUDIO:
                return R.string.audio;
            default:
                return R.string.files;
        }
    }

    /**
     * Returns the static scan list itself, so the retainAll in finish changes it directly.
     */
    public static List<VideoItem> scanList(DetailType type) {
        switch (type) {
            case PHOTO:
                return CleanDataHolder.PHOTO_LIST;
            case VIDEO:
                return CleanDataHolder.VIDEO_LIST;
            case AUDIO:
                return CleanDataHolder.AUDIO_LIST;
            default:
                return CleanDataHolder.FILE_LIST;
        }
    }

    public static boolean isDocument(VideoItem item) {
        String path = item.getPath();
        if (path == null) {
            return false;
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so ".PDF" still
        // matches ".pdf".
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : DOCUMENT_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** Puts the scan's files of this kind into the lists the fragments show. */
    public final void fillLists() {
        // Both lists are cleared first, so files from an earlier page do not carry over.
        CleanDataHolder.documentFiles.clear();
        CleanDataHolder.otherFiles.clear();
        for (VideoItem item : scanList(type)) {
            // Only FILE is split; for photos, videos and audio every item goes to otherFiles.
            if (type == DetailType.FILE && isDocument(item)) {
                CleanDataHolder.documentFiles.add(item);
            } else {
                CleanDataHolder.otherFiles.add(item);
            }
        }
    }

    @Override
    public void finish() {
        // The union of both shown lists is what survives, and retainAll drops from the scan list
        // every item not contained in it. For example, scan [a, b, c] with b deleted leaves a and
        // c in the lists, and the scan becomes [a, c].
        List<VideoItem> kept = new ArrayList<>(CleanDataHolder.documentFiles);
        kept.addAll(CleanDataHolder.otherFiles);
        scanList(type).retainAll(kept);
        super.finish();
    }
}
