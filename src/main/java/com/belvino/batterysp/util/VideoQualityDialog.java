/*
 * Builds a dialog that shows the currently selected videos and lets the user pick one of three
 * compression levels before starting. Builder.create inflates the layout, binds its views, fills
 * in preview, count and estimated sizes from VideoCompressFrag's static selection, and wires the
 * click handlers. The chosen level goes straight into the shared static VideoCompressFrag.quality,
 * which starts at 3 on every create. The start button dismisses the dialog and then hands control
 * to the caller's OnStartClickListener.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.batterysp.modules.videocompress.VideoCompressFrag;
import com.belvino.niuniu.speed.R;

import java.util.List;

public class VideoQualityDialog extends Dialog {
    public VideoQualityDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;
        public LinearLayout contentLayout;
        public ImageView previewImage;
        public ImageView selectIcon;
        public TextView playText;
        public TextView fileNameText;
        public TextView sizeText;
        public LinearLayout quality1Layout;
        public TextView quality1Text;
        public ImageView quality1Icon;
        public LinearLayout quality2Layout;
        public TextView quality2Text;
        public ImageView quality2Icon;
        public LinearLayout quality3Layout;
        public TextView quality3Text;
        public ImageView quality3Icon;
        public TextView startPressButton;
        public RelativeLayout rootLayout;
        /**
         * Passed to the dialog window's setType during create; because the field is public,
         * changing it before create changes the window type.
         */
        public int windowType = 1000;
        public OnStartClickListener qualityListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQualityListener(OnStartClickListener listener) {
            this.qualityListener = listener;
            return this;
        }

        /**
         * All view fields are null until this runs; create calls it before attaching any listener,
         * because the listener setup dereferences these fields.
         */
        public final void bindViews(View view) {
            this.rootLayout = view.findViewById(R.id.ly_press_video_quality_root);
            this.contentLayout = view.findViewById(R.id.ly_press_video_quality_content);
            this.previewImage = view.findViewById(R.id.iv_video_pre);
            TextView sizeLabel = view.findViewById(R.id.tv_video_quality);
            this.fileNameText = view.findViewById(R.id.tv_video_file_name);
            this.sizeText = view.findViewById(R.id.tv_video_size);
            this.selectIcon = view.findViewById(R.id.iv_select);
            this.playText = view.findViewById(R.id.tv_play);
            this.quality1Layout = view.findViewById(R.id.ll_video_quality_tip_1);
            this.quality1Text = view.findViewById(R.id.tv_video_quality_tip_1);
            this.quality1Icon = view.findViewById(R.id.iv_select_quality_1);
            this.quality2Layout = view.findViewById(R.id.ll_video_quality_tip_2);
            this.quality2Text = view.findViewById(R.id.tv_video_quality_tip_2);
            this.quality2Icon = view.findViewById(R.id.iv_select_quality_2);
            this.quality3Layout = view.findViewById(R.id.ll_video_quality_tip_3);
            this.quality3Text = view.findViewById(R.id.tv_video_quality_tip_3);
            this.quality3Icon = view.findViewById(R.id.iv_select_quality_3);
            this.startPressButton = view.findViewById(R.id.tv_video_start_press);
        }

        /**
         * Order matters here: the content view is inflated and added to the dialog, the window
         * type is set, views are bound, and only then are listeners and texts applied.
         */
        public VideoQualityDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(StringResolver.decode(""));
            final VideoQualityDialog dialog = new VideoQualityDialog(this.context, R.style.dialog_3, this);
            View contentView = inflater.inflate(R.layout.dialog_press_video_quality, null);
            dialog.addContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
            dialog.getWindow().setType(this.windowType);
            bindViews(contentView);

            // Tapping the full-screen root outside the content area dismisses the dialog;
            // exceptions from dismiss are swallowed.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            });

            this.contentLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch on the content panel, so taps inside it
                    // never reach the root's dismiss handler.
                    return true;
                }
            });

            // The select icon and play label are hidden in this dialog.
            this.selectIcon.setVisibility(View.GONE);
            this.playText.setVisibility(View.GONE);

            List<VideoItem> selectedVideos = VideoCompressFrag.selectedVideos;
            // With no selection, the preview, name and size views keep whatever the layout
            // defines; otherwise the first video's thumbnail is shown and the count is formatted
            // into the name line.
            if (selectedVideos != null && selectedVideos.size() != 0) {
                Glide.with(this.context).load(VideoCompressFrag.selectedVideos.get(0).getThumbnail()).into(this.previewImage);
                this.fileNameText.setText(String.format(StringResolver.decode(""), VideoCompressFrag.selectedVideos.size()));
                long totalSize = VideoCompressFrag.getSelectedSize();
                this.sizeText.setText("" + FileUtils.formatSize(totalSize));
                // Estimated output sizes are 92%, 72.4% and 46.4% of the total, computed in float
                // and truncated to long: a total of 1,000,000 bytes gives about 920,000, 724,000
                // and 464,000.
                this.quality1Text.setText(StringResolver.decode("") + FileUtils.formatSize((long) (0.92f * totalSize)));
                this.quality2Text.setText(StringResolver.decode("") + FileUtils.formatSize((long) (0.724f * totalSize)));
                this.quality3Text.setText(StringResolver.decode("") + FileUtils.formatSize((long) (totalSize * 0.464f)));
            }

            this.quality1Icon.setImageResource(R.drawable.ic_dialog_selected);
            this.quality2Icon.setImageResource(R.drawable.cl_cache_unselected);
            this.quality3Icon.setImageResource(R.drawable.cl_cache_unselected);
            // The first option is preselected and the shared quality reset to 3 on each create, so
            // a value left over from an earlier dialog does not carry over.
            VideoCompressFrag.quality = 3;

            this.quality1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Builder.this.quality1Icon.setImageResource(R.drawable.ic_dialog_selected);
                    Builder.this.quality2Icon.setImageResource(R.drawable.cl_cache_unselected);
                    Builder.this.quality3Icon.setImageResource(R.drawable.cl_cache_unselected);
                    // The options map in reverse: the first layout sets quality 3, the second 2
                    // and the third 1, matching the falling size estimates.
                    VideoCompressFrag.quality = 3;
                }
            });

            this.quality2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Builder.this.quality1Icon.setImageResource(R.drawable.cl_cache_unselected);
                    Builder.this.quality2Icon.setImageResource(R.drawable.ic_dialog_selected);
                    Builder.this.quality3Icon.setImageResource(R.drawable.cl_cache_unselected);
                    VideoCompressFrag.quality = 2;
                }
            });

            this.quality3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Builder.this.quality1Icon.setImageResource(R.drawable.cl_cache_unselected);
                    Builder.this.quality2Icon.setImageResource(R.drawable.cl_cache_unselected);
                    Builder.this.quality3Icon.setImageResource(R.drawable.ic_dialog_selected);
                    VideoCompressFrag.quality = 1;
                }
            });

            this.startPressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded, then the dialog is dismissed, and the listener runs
                    // last, so it sees the quality value already chosen; a null listener only
                    // dismisses.
                    EventTracker.recordClick(StringResolver.decode(""));
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    if (Builder.this.qualityListener != null) {
                        Builder.this.qualityListener.onStartClick(v);
                    }
                }
            });

            // The back key and taps outside the window also close the dialog without calling the
            // start listener.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * Callback for the start button; the clicked view is passed through.
     */
    public interface OnStartClickListener {
        void onStartClick(View v);
    }
}
