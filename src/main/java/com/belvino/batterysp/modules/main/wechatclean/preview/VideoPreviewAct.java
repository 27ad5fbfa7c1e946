/*
 * Pages through a list of video entries passed in the intent, playing the current one and letting
 * a vertical swipe remove it. A single VideoView is moved into the container of whichever page
 * settles, so only one video plays at a time. onCreate reads the intent, binds views and builds
 * the pager in that order, and stops after the view binding when the list is missing. A completed
 * swipe-dismiss reports the file operation and posts a TaskInfo on EventBus. It then drops the
 * entry from both parallel lists and moves to a neighbouring page, or closes the screen when none
 * remain.
 */
package com.belvino.batterysp.modules.main.wechatclean.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.belvino.batterysp.util.ActivityStateChecker;
import com.belvino.batterysp.util.DebugLog;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.EventTracker;
import com.belvino.batterysp.util.CacheEntry;
import com.belvino.batterysp.util.FileOpReporter;
import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.util.SwipeDismissPanel;
import com.belvino.batterysp.util.TaskInfo;
import com.belvino.batterysp.util.ToastUtils;
import com.belvino.batterysp.modules.main.base.AbstractBaseActivity;
import com.belvino.batterysp.modules.main.wechatclean.view.HackyViewPager;
import com.belvino.niuniu.speed.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAct extends AbstractBaseActivity {

  /**
   * Intent extra keys resolved at class load; callers must use these same constants when building
   * the launch intent.
   */
  public static final String KEY_POSITION = StringResolver.decode("");
  public static final String KEY_SELECTED = StringResolver.decode("");
  public static final String KEY_VIDEO_LIST = StringResolver.decode("");
  public static final String KEY_SOURCE_TYPE = StringResolver.decode("");
  public static final String KEY_SOURCE_DIR = StringResolver.decode("");

  public Toolbar toolbar;
  public TextView positionText;
  public ImageView selectImage;
  public HackyViewPager viewPager;
  public PreviewPagerAdapter pagerAdapter;
  public VideoView videoView;

  /**
   * Pre-inflated page views, index-aligned with videoItems; both lists are removed from at the
   * same index so they stay aligned.
   */
  public List<View> pageViews;
  public List<CacheEntry> videoItems;

  public SwipeDismissPanel touchHelper;
  public RelativeLayout pagerContainer;
  public RelativeLayout deleteBar;

  public int startPosition;
  public int currentPosition;
  /**
   * Read from the intent and shown on the select icon; nothing on this screen changes it
   * afterwards.
   */
  public boolean selectedState = false;
  /**
   * True whenever the pager is not idle; canSwipe reads it to decide whether the swipe panel may
   * act.
   */
  public boolean isDragging;
  /**
   * Index of the page whose container currently holds the VideoView; compared with currentPosition
   * to avoid reloading the same video.
   */
  public int loadedPosition;

  public int sourceType;
  public String sourceDir;

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The swipe panel sees every touch first; when it consumes one, the pager and other views
    // never receive it.
    if (touchHelper.onTouch(event)) {
      return true;
    }
    return super.dispatchTouchEvent(event);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_preview);

    readIntent(getIntent());
    setupToolbar();
    // readIntent or setupToolbar may already have called finish for a missing list; returning here
    // keeps setupPager from dereferencing it.
    if (isFinishing()) {
      return;
    }
    setupPager();

    EventTracker.recordClick(StringResolver.decode(""));
  }

  public final void setupToolbar() {
    // A second guard on the list, which also shows a toast before closing.
    if (videoItems == null) {
      ToastUtils.showToast(StringResolver.decode(""));
      finish();
      return;
    }

    toolbar = findViewById(R.id.toolbar);

    TextView mPageTitle = findViewById(R.id.tv_page_title);
    ImageView mIvBack = findViewById(R.id.iv_back);
    positionText = findViewById(R.id.tv_location);
    selectImage = findViewById(R.id.iv_select);

    this.viewPager = findViewById(R.id.vp_img_view);
    TextView delTv = findViewById(R.id.tv_up_scroll_del);
    this.deleteBar = findViewById(R.id.rl_up_scroll_del);

    this.pagerContainer = findViewById(R.id.vp_parent);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  public final void setupPager() {
    // The label is 1-based: a start index of 0 in a list of 5 shows "1", the resolved separator,
    // then "5".
    positionText.setText((startPosition + 1) + StringResolver.decode("") + videoItems.size());
    selectImage.setImageResource(
        selectedState ? R.drawable.am_icon_selected_yes : R.drawable.cl_cache_unselected);

    pageViews = new ArrayList<>();
    // Every page is inflated up front, one per entry, and each gets a Glide image load of its
    // entry's path.
    for (CacheEntry videoItem : videoItems) {
      View view = LayoutInflater.from(this).inflate(R.layout.ly_video_pre, null);
      ImageView preview = view.findViewById(R.id.video_pre);
      RelativeLayout videoContainer = view.findViewById(R.id.rl_video_container);
      if (ActivityStateChecker.isSafe((Context) this)) {
        Glide.with(this).load(videoItem.getPath()).into(preview);
      }
      pageViews.add(view);
    }

    // One VideoView is reused for all pages; playVideoAt detaches it and re-adds it to the page
    // being shown.
    videoView = new VideoView(this);
    videoView.setVideoPath(videoItems.get(startPosition).getPath());
    videoView.setMediaController(new MediaController(this));

    this.pagerAdapter = new PreviewPagerAdapter();
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public int currentPage;
      public int dragStartPage;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Records the position reported on every scroll callback, so when the pager goes idle it
        // holds the page where it stopped.
        this.currentPage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // The page at drag start is kept to classify the gesture once the pager settles.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          this.dragStartPage = this.currentPage;
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          // Landing back on the starting page counts as an edge event only on the first or last
          // page; otherwise the direction is compared. For example, dragging from page 3 to page 2
          // logs the backward event.
          if (this.currentPage == this.dragStartPage) {
            if (this.currentPage == 0) {
              EventTracker.recordClick(StringResolver.decode(""));
            } else if (this.currentPage == viewPager.getAdapter().getCount() - 1) {
              EventTracker.recordClick(StringResolver.decode(""));
            }
          } else if (this.currentPage < this.dragStartPage) {
            EventTracker.recordClick(StringResolver.decode(""));
          } else {
            EventTracker.recordClick(StringResolver.decode(""));
          }
        }
        // 0 is SCROLL_STATE_IDLE, so the flag stays true during both dragging and settling.
        isDragging = state != 0;
        // onPageSelected has already moved currentPosition; when it still equals loadedPosition,
        // the video is on the right page and nothing is reloaded.
        if (loadedPosition == currentPosition) {
          return;
        }

        // The video moves only after the pager settles, so intermediate pages passed during a
        // fling never start playback.
        if (state == ViewPager.SCROLL_STATE_IDLE) { // page停止滑动
          if (videoView != null) {
            videoView.pause();
            ViewParent parent = videoView.getParent();
            if (parent != null && parent instanceof RelativeLayout) {
              ((RelativeLayout) parent).removeView(videoView);
            }
          }
          playVideoAt(currentPosition);
        }
      }

      @Override
      public void onPageSelected(int position) {
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode("") + position);
        currentPosition = position;
        positionText.setText((currentPosition + 1) + StringResolver.decode("") + videoItems.size());
        // startPosition is kept equal to the selected page so both indexes describe the same item.
        startPosition = position;
      }
    });
    // Keeps one page on each side of the current one attached to the pager.
    this.viewPager.setOffscreenPageLimit(1);
    // Jumps to the starting item without animation, then plays it directly, because that first
    // jump fires no settled idle state to trigger playback.
    this.viewPager.setCurrentItem(startPosition, false);
    playVideoAt(startPosition);

    touchHelper = new SwipeDismissPanel(this);
    touchHelper.setViews(pagerContainer, viewPager);
    touchHelper.setListener(new SwipeDismissPanel.SwipeListener() {
      @Override
      public void onDragStart() {

      }

      @Override
      public void onDrag(float progress) {

      }

      @Override
      public void onAutoDismiss(boolean toTop) {
        // Pause first so the video stops before its entry is removed and the view is moved.
        DebugLog.logErrorWithMarker(StringResolver.decode(""), StringResolver.decode(""));
        if (videoView != null) {
          videoView.pause();
        }
        // The index is captured before removal and used to choose the neighbour afterwards.
        int position = currentPosition;
        CacheEntry videoItem = videoItems.get(position);
        // Records a file operation for the removed path; the shared TaskInfo posted below carries
        // the source type, directory and entry to any subscribers.
        FileOpReporter.report(VideoPreviewAct.this, 1001, videoItem.getPath());
        EventTracker.recordClick(StringResolver.decode(""));
        ToastUtils.showToast(StringResolver.decode(""));
        EventTracker.recordClick(StringResolver.decode(""));
        EventBus.getDefault().post(new TaskInfo(sourceType, sourceDir, videoItem));
        pageViews.remove(currentPosition);
        videoItems.remove(currentPosition);

        if (pageViews.size() > 0) {
          pagerAdapter.notifyDataSetChanged();
          // If the removed index still exists, the next item has slid into it; otherwise step back
          // one. Removing index 2 of 3 leaves size 2, so 2 <= 1 fails and the pager moves to 1;
          // removing index 0 stays on 0.
          int nextPosition = position <= pageViews.size() - 1 ? position : position - 1;
          DebugLog.logErrorWithMarker(StringResolver.decode(""),
              StringResolver.decode("") + position +
                  StringResolver.decode("") + nextPosition +
                  StringResolver.decode("") + videoItems.size());
          positionText.setText(
              (nextPosition + 1) + StringResolver.decode("") + videoItems.size());
          viewPager.setCurrentItem(nextPosition, false);
          // playVideoAt also updates currentPosition and loadedPosition, so the next settled page
          // change compares against the new index.
          playVideoAt(nextPosition);
        } else {
          finish();
        }
      }

      @Override
      public boolean canSwipe() {
        // Vertical dismissal is allowed only while the pager reports a non-idle scroll state.
        return isDragging;
      }

      @Override
      public void onThresholdChanged(boolean reached) {
        // The delete bar's colour signals whether releasing now would dismiss the item.
        if (reached) {
          deleteBar.setBackgroundColor(Color.parseColor(StringResolver.decode("")));
        } else {
          deleteBar.setBackgroundColor(Color.parseColor(StringResolver.decode("")));
        }
      }

      @Override
      public void onReset() {

      }
    });
    // Only logs the index and direction of the dismissed page; removal is handled in
    // onAutoDismiss.
    touchHelper.setDismissCallback((view, toTop) -> {
      int position = ((ViewPager) view).getCurrentItem();
      DebugLog.logErrorWithMarker(StringResolver.decode(""), position + (toTop ? StringResolver.decode("") : StringResolver.decode("")));
    });
  }

  public final void playVideoAt(int pos) {
    currentPosition = pos;
    View view = pageViews.get(pos);
    RelativeLayout videoContainer = view.findViewById(R.id.rl_video_container);
    // Clears every child of the VideoView's current container, not only the VideoView itself.
    ViewGroup parent = (ViewGroup) videoView.getParent();
    if (parent != null){
      parent.removeAllViews();
    }
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    // Full width, height wrapped to the video, centred in its page container.
    videoView.setLayoutParams(params);
    videoView.setVideoPath(videoItems.get(currentPosition).getPath());
    // Inserted at index 0, so it is drawn beneath any other children of the container.
    videoContainer.addView(videoView, 0, params);

    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts as soon as the media is prepared and loops until paused or moved.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
      }
    });

    loadedPosition = currentPosition;
  }

  public final void readIntent(Intent intent) {
    if (intent != null) {
      // Defaults when extras are absent: position 0, not selected, source type 103.
      startPosition = intent.getIntExtra(KEY_POSITION, 0);
      selectedState = intent.getBooleanExtra(KEY_SELECTED, false);
      // The list is cast unchecked from a Serializable extra; a missing extra leaves it null and
      // ends the activity just below.
      videoItems = (List<CacheEntry>) intent.getSerializableExtra(KEY_VIDEO_LIST);
      sourceType = intent.getIntExtra(KEY_SOURCE_TYPE, 103);
      sourceDir = intent.getStringExtra(KEY_SOURCE_DIR);
    }
    if (videoItems == null) {
      finish();
      return;
    }
    DebugLog.logDebugAll(StringResolver.decode("") + startPosition + StringResolver.decode("")
        + selectedState);
  }

  public class PreviewPagerAdapter extends PagerAdapter {
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      // Reports zero pages before pageViews is built, so the pager can be queried safely during
      // setup.
      return pageViews == null ? 0 : pageViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // Returns the same pre-inflated view that was added, which isViewFromObject later matches by
      // identity.
      container.addView(pageViews.get(position));
      return pageViews.get(position);
    }

    // Forces pages to be recreated after an item is removed
    @Override
    public int getItemPosition(@NonNull Object o) {
      return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }
  }
}
