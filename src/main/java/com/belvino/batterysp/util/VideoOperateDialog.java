/*
 * Builds a dialog that shows one video's preview and details and offers play, select, delete and
 * to-location actions. Builder collects the item and listeners. build then inflates the layout,
 * binds the views, fills them from the item and wires the clicks. Click handlers read the
 * builder's listener and item fields at click time, not when build runs. What the select and
 * quality views show depends on the item's load type and, within each type, on its record.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvino.niuniu.speed.R;

public class VideoOperateDialog extends Dialog {

    /**
     * Each listener receives the clicked view and the builder's current video item.
     */
    public interface OnPlayClickListener {
        public void onPlayClick(View view, VideoItem videoItem);
    }

    public interface OnSelectClickListener {
        public void onSelectClick(View view, VideoItem videoItem);
    }

    public interface OnDeleteClickListener {
        public void onDeleteClick(View view, VideoItem videoItem);
    }

    public interface OnToLocationClickListener {
        public void onToLocationClick(View view, VideoItem videoItem);
    }

    /**
     * Setters return the builder for chaining; the view fields below stay null until build binds
     * them.
     */
    public static class Builder {

        public Context context;
        public OnPlayClickListener playListener;
        public VideoItem videoItem;
        public OnDeleteClickListener deleteListener;
        public OnSelectClickListener selectListener;
        public OnToLocationClickListener toLocationListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Passed to the dialog window's setType during build, so it must be set before build is
         * called.
         */
        public int windowType = 1000;


        public RelativeLayout operateRoot;
        public LinearLayout operateContent;
        public LinearLayout pressRoot;
        public ImageView previewImage;
        public TextView qualityText;
        public TextView fileNameText;
        public TextView timeText;
        public TextView sizeText;
        public ImageView selectImage;
        public TextView playText;
        public TextView stateText;
        public TextView durationText;
        public TextView formatText;
        public TextView locationText;
        public TextView toLocationText;
        public TextView deleteText;
        public TextView selectText;

        public Builder setVideoItem(VideoItem videoItem) {
            this.videoItem = videoItem;
            return this;
        }

        public Builder setSelectListener(OnSelectClickListener selectListener) {
            this.selectListener = selectListener;
            return this;
        }

        public Builder setDeleteListener(OnDeleteClickListener deleteListener) {
            this.deleteListener = deleteListener;
            return this;
        }

        public Builder setPlayListener(OnPlayClickListener playListener) {
            this.playListener = playListener;
            return this;
        }

        public Builder setToLocationListener(OnToLocationClickListener toLocationListener) {
            this.toLocationListener = toLocationListener;
            return this;
        }

        /**
         * Looks up each view in the inflated layout. This must run before build touches any view
         * field, and an id missing from the layout leaves its field null.
         */
        public final void bindViews(View decorView) {
            operateRoot = decorView.findViewById(R.id.ly_video_operate_root);
            operateContent = decorView.findViewById(R.id.ly_video_operate_content);
            pressRoot = decorView.findViewById(R.id.ll_press_video_root);
            previewImage = decorView.findViewById(R.id.iv_video_pre);
            qualityText = decorView.findViewById(R.id.tv_video_quality);
            fileNameText = decorView.findViewById(R.id.tv_video_file_name);
            timeText = decorView.findViewById(R.id.tv_video_time);
            sizeText = decorView.findViewById(R.id.tv_video_size);
            selectImage = decorView.findViewById(R.id.iv_select);
            playText = decorView.findViewById(R.id.tv_play);
            stateText = decorView.findViewById(R.id.tv_video_state);
            durationText = decorView.findViewById(R.id.tv_video_duration);
            formatText = decorView.findViewById(R.id.tv_video_format);
            locationText = decorView.findViewById(R.id.tv_video_location);
            toLocationText = decorView.findViewById(R.id.tv_video_to_location);
            deleteText = decorView.findViewById(R.id.tv_video_del);
            selectText = decorView.findViewById(R.id.tv_video_select);
        }

        public VideoOperateDialog build() {
            // Fetches the system service, cast to LayoutInflater, to inflate the dialog layout.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(StringResolver.decode(""));
            // instantiate the dialog with the custom Theme
            final VideoOperateDialog dialog = new VideoOperateDialog(context, R.style.dialog_3, this);
            View decorView = inflater.inflate(R.layout.dialog_press_video_operate, null);
            // Adds the layout at full size so the root fills the window and can catch taps around
            // the content.
            dialog.addContentView(decorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // The dialog is configured but not shown here, so the caller must call show on the
            // result.
            dialog.getWindow().setType(windowType);
            bindViews(decorView);
            // Tapping the root outside the content dismisses the dialog; any exception from
            // dismiss is ignored.
            operateRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            // Consumes touches its children leave unhandled, so taps inside the content never
            // reach the root's dismiss handler.
            operateContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The selection marker is always hidden in this dialog.
            selectImage.setVisibility(View.GONE);

            // With no item, only the root dismiss handler and the cancel settings apply, and the
            // details stay as laid out.
            if (videoItem != null) {
                playText.setVisibility(View.VISIBLE);
                // Glide loads the thumbnail asynchronously into the preview image.
                Glide.with(context)
                        .load(videoItem.getThumbnail())
                        .into(previewImage);
                // Each detail is formatted by a helper: the base file name of the path, the
                // timestamp through the shared date format, and the size and duration through
                // their formatters.
                fileNameText.setText(FileUtils.getBaseName(videoItem.getPath()));
                timeText.setText(DateUtils.DATE_FORMAT.format(videoItem.getTimestamp()));
                sizeText.setText(SizeFormatter.format(videoItem.getSize()));
                durationText.setText(DateUtils.formatUtc(videoItem.getDuration()));
                formatText.setText(videoItem.getFormat());
                locationText.setText(StringResolver.decode(""));
                // The text is parsed as HTML, so markup in the decoded string renders as styled
                // text.
                toLocationText.setText(Html.fromHtml(StringResolver.decode("")));
                // Play does not dismiss the dialog; the play label and the pressed root area both
                // raise the same callback.
                playText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playListener != null) {
                            playListener.onPlayClick(v, videoItem);
                        }
                    }
                });
                pressRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playListener != null) {
                            playListener.onPlayClick(v, videoItem);
                        }
                    }
                });
                // Dismisses first, then notifies, so the listener runs after the dialog starts
                // closing, even if dismiss failed.
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }
                        if (deleteListener != null) {
                            deleteListener.onDeleteClick(v, videoItem);
                        }
                    }
                });
                // Same dismiss-then-notify order as delete.
                toLocationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }
                        if (toLocationListener != null) {
                            toLocationListener.onToLocationClick(v, videoItem);
                        }
                    }
                });
                // Only ORIGINAL and TRANSCODED are handled; any other load type leaves the select
                // text and its click handler unset.
                VideoItem.LoadType loadType = videoItem.getLoadType();
                Record record = videoItem.getRecord();
                if (loadType == VideoItem.LoadType.ORIGINAL) {
                    selectText.setText(StringResolver.decode(""));
                    // For an original item, a record makes the quality badge visible. Without one,
                    // the badge is hidden and cleared so no earlier text shows.
                    if (record != null) {
                        qualityText.setVisibility(View.VISIBLE);
                        qualityText.setText(StringResolver.decode(""));
                        stateText.setText(StringResolver.decode(""));

                    } else {
                        qualityText.setVisibility(View.GONE);
                        qualityText.setText("");
                        stateText.setText(StringResolver.decode(""));
                    }
                    // Select dismisses here, unlike the transcoded branch, where selecting keeps
                    // the dialog open.
                    selectText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                            if (selectListener != null) {
                                selectListener.onSelectClick(v, videoItem);
                            }
                        }
                    });
                } else if (loadType == VideoItem.LoadType.TRANSCODED) {
                    selectText.setText(StringResolver.decode(""));
                    if (record != null) {
                        qualityText.setVisibility(View.VISIBLE);
                        // The record count picks the badge: 1, 2 and 3 map to the high, mid and
                        // low backgrounds. Any other count leaves the badge visible with its
                        // laid-out background and text.
                        if (record.count == 1) {
                            qualityText.setBackgroundResource(R.drawable.shape_bg_video_high);
                            qualityText.setText(StringResolver.decode(""));
                            stateText.setText(StringResolver.decode(""));
                        } else if (record.count == 2) {
                            qualityText.setBackgroundResource(R.drawable.shape_bg_video_mid);
                            qualityText.setText(StringResolver.decode(""));
                            stateText.setText(StringResolver.decode(""));
                        } else if (record.count == 3) {
                            qualityText.setBackgroundResource(R.drawable.shape_bg_video_low);
                            qualityText.setText(StringResolver.decode(""));
                            stateText.setText(StringResolver.decode(""));
                        }

                    }
                    // No dismiss here, so the dialog stays open after a transcoded item is
                    // selected.
                    selectText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectListener != null) {
                                selectListener.onSelectClick(v, videoItem);
                            }
                        }
                    });
                }


            }
            // Both the back action and taps outside the window cancel the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * Passes only context and theme to Dialog; all content and behaviour is set up by
     * Builder.build.
     */
    public VideoOperateDialog(Context context, int theme, Builder builder) {
        super(context, theme);
    }

}
