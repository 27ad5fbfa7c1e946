/*
 * Runs a transcode on an AsyncTask. CompressTask reads the source with MediaExtractor and sends
 * its video through a decoder into the input surface of an H.264 encoder. It writes the encoded
 * frames and the unchanged audio into an MP4 with MediaMuxer. Callbacks arrive through the
 * AsyncTask hooks: onStart before the work, onProgress as frames are written, then one of
 * onSuccess, onFailure or onCancel. A failure or a cancel deletes the partly written output file.
 */
package com.util;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Compresses a video into a new file at a lower bit rate: the picture is decoded and encoded again as H.264 at
 * the same size, the sound is copied as it is. Quality 3 keeps 8% of the bit rate, 2 keeps 27.6%, 1 keeps
 * 53.6% (the savings the compress screen shows). The callback hears the start, the progress (percent), and the
 * end: done, failed, or cancelled.
 */
public final class VideoCompressor {
    public static final String VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * In microseconds, so each dequeue waits at most 10 ms and the loop comes back to its cancel
     * check often.
     */
    public static final long TIMEOUT_US = 10_000L;

    public interface Callback {
        void onStart();

        void onSuccess();

        void onFailure();

        void onCancel();

        void onProgress(float progress);
    }

    /**
     * THREAD_POOL_EXECUTOR lets a compress run beside other AsyncTasks instead of waiting behind
     * them on the default serial executor. The returned task can be cancelled or given a new
     * callback.
     */
    public static CompressTask compress(int quality, String srcPath, String dstPath, Callback callback) {
        CompressTask task = new CompressTask(quality, srcPath, dstPath, callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    /**
     * Any value other than 2 or 3, including 1, gets the 0.536 share.
     */
    public static float bitRateShare(int quality) {
        if (quality == 3) {
            return 0.08f;
        } else if (quality == 2) {
            return 0.276f;
        }
        return 0.536f;
    }

    public static class CompressTask extends AsyncTask<Void, Float, Boolean> {
        public final int quality;
        public final String srcPath;
        public final String dstPath;
        /**
         * Not final, so setCallback can swap it or set it to null, and every hook checks for null.
         */
        public Callback callback;

        public CompressTask(int quality, String srcPath, String dstPath, Callback callback) {
            this.quality = quality;
            this.srcPath = srcPath;
            this.dstPath = dstPath;
            this.callback = callback;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                transcode();
                // A cancel makes transcode return early and this returns false. AsyncTask then
                // calls onCancelled instead of onPostExecute.
                return !isCancelled();
            } catch (Exception e) {
                e.printStackTrace();
                // The half-written file is deleted, so a failed run leaves no broken video behind.
                new File(dstPath).delete();
                return false;
            }
        }

        @Override
        public void onProgressUpdate(Float... values) {
            if (callback != null) {
                callback.onProgress(values[0]);
            }
        }

        @Override
        public void onPostExecute(Boolean done) {
            if (callback != null) {
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }

        @Override
        public void onCancelled() {
            // AsyncTask calls this after doInBackground returns, in place of onPostExecute, once a
            // cancel was requested.
            new File(dstPath).delete();
            if (callback != null) {
                callback.onCancel();
            }
        }

        public void transcode() throws Exception {
            // Two extractors on the same file let the audio be read from its start after the video
            // pass, without the video extractor's position getting in the way.
            MediaExtractor video = new MediaExtractor();
            MediaExtractor audio = new MediaExtractor();
            // The output file is created here, before any track has been looked for.
            MediaMuxer muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec decoder = null;
            MediaCodec encoder = null;
            try {
                video.setDataSource(srcPath);
                audio.setDataSource(srcPath);
                int videoTrack = findTrack(video, "video/");
                int audioTrack = findTrack(audio, "audio/");
                // A source without audio is accepted: audioTrack stays -1 and nothing is copied. A
                // source without video is an error.
                if (videoTrack < 0) {
                    throw new IllegalArgumentException("no video track in " + srcPath);
                }
                video.selectTrack(videoTrack);
                MediaFormat inFormat = video.getTrackFormat(videoTrack);
                // 0 when the length is unknown, which turns off the percentage progress.
                long durationUs = inFormat.containsKey(MediaFormat.KEY_DURATION) ? inFormat.getLong(MediaFormat.KEY_DURATION) : 0;
                int width = inFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = inFormat.getInteger(MediaFormat.KEY_HEIGHT);
                // Without a stored bit rate it is estimated from file size and duration.
                // 10,000,000 bytes over 20,000,000 µs gives 4,000,000 bits per second, and with no
                // duration either it is 2,000,000. The 1_000_000L keeps the product in long
                // arithmetic before the division.
                int sourceBitRate = inFormat.containsKey(MediaFormat.KEY_BIT_RATE)
                        ? inFormat.getInteger(MediaFormat.KEY_BIT_RATE)
                        : durationUs > 0 ? (int) (new File(srcPath).length() * 8 * 1_000_000L / durationUs) : 2_000_000;
                MediaFormat outFormat = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
                outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                // At quality 2 a 4,000,000 source gets 1,104,000. At quality 3 a 1,000,000 source
                // would get 80,000, which the floor raises to 100,000.
                outFormat.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(100_000, (int) (sourceBitRate * bitRateShare(quality))));
                outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, inFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
                        ? inFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30);
                // One key frame per second.
                outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                encoder = MediaCodec.createEncoderByType(VIDEO_MIME);
                encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                // The input surface has to be created after configure and before start.
                Surface surface = encoder.createInputSurface();
                encoder.start();
                decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
                // Decoded frames are drawn straight onto the encoder's surface and never pass
                // through app buffers.
                decoder.configure(inFormat, surface, null, 0);
                decoder.start();

                // Shared by the decoder and encoder dequeues. Each result is used before the next
                // dequeue overwrites it.
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                boolean inputDone = false;
                boolean decoderDone = false;
                boolean encoderDone = false;
                int videoOut = -1;
                int audioOut = -1;
                // Each pass feeds at most one input sample, takes at most one decoded frame and
                // drains at most one encoded buffer, waiting up to 10 ms for each. It ends when
                // the encoder reports end of stream.
                while (!encoderDone) {
                    if (isCancelled()) {
                        // Returning here still runs the finally block, so codecs, extractors and
                        // the muxer are released on cancel too.
                        return;
                    }
                    if (!inputDone) {
                        int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                        if (inIndex >= 0) {
                            int size = video.readSampleData(decoder.getInputBuffer(inIndex), 0);
                            // readSampleData returns -1 after the last sample, and that becomes
                            // the decoder's end-of-stream marker.
                            if (size < 0) {
                                decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                decoder.queueInputBuffer(inIndex, 0, size, video.getSampleTime(), 0);
                                video.advance();
                            }
                        }
                    }
                    if (!decoderDone) {
                        int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                        if (outIndex >= 0) {
                            boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                            // Passing true renders the frame onto the encoder's surface, while
                            // empty buffers are dropped unrendered.
                            decoder.releaseOutputBuffer(outIndex, info.size > 0);
                            if (end) {
                                // Surface input has no input buffers to flag, so end of stream is
                                // signalled on the encoder itself.
                                encoder.signalEndOfInputStream();
                                decoderDone = true;
                            }
                        }
                    }
                    int encIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    // This arrives before the first encoded frame. All tracks must be added before
                    // the muxer starts, so the audio track is added here as well.
                    if (encIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        videoOut = muxer.addTrack(encoder.getOutputFormat());
                        if (audioTrack >= 0) {
                            audioOut = muxer.addTrack(audio.getTrackFormat(audioTrack));
                        }
                        muxer.start();
                    } else if (encIndex >= 0) {
                        ByteBuffer data = encoder.getOutputBuffer(encIndex);
                        // Codec-config buffers are not written: their data already travels in the
                        // output format given to addTrack.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && videoOut >= 0) {
                            muxer.writeSampleData(videoOut, data, info);
                            if (durationUs > 0) {
                                // A frame at 5,000,000 µs of a 20,000,000 µs video gives 25.
                                // Progress is capped at 99 until the audio is written.
                                publishProgress(Math.min(99f, info.presentationTimeUs * 100f / durationUs));
                            }
                        }
                        encoder.releaseOutputBuffer(encIndex, false);
                        encoderDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    }
                }
                // The audio is written after all the video, in one block.
                if (audioOut >= 0) {
                    copyTrack(audio, audioTrack, muxer, audioOut);
                }
                publishProgress(100f);
            } finally {
                if (decoder != null) {
                    decoder.release();
                }
                if (encoder != null) {
                    encoder.release();
                }
                video.release();
                audio.release();
                // a muxer that cannot finish its file throws here, and the task fails
                muxer.release();
            }
        }

        public void copyTrack(MediaExtractor extractor, int track, MediaMuxer muxer, int outTrack) {
            extractor.selectTrack(track);
            // One 1 MiB buffer is reused for every sample, so each sample has to fit in it.
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // A cancel stops the copy, and transcode still publishes 100 and returns normally.
            while (!isCancelled()) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                // Keeps each sample's source time and flags, such as key frames, so the muxer
                // places it correctly.
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(outTrack, buffer, info);
                extractor.advance();
            }
        }

        /**
         * Returns the first track whose MIME type starts with the prefix, for example "video/avc"
         * for "video/", or -1 when none does.
         */
        public static int findTrack(MediaExtractor extractor, String mimePrefix) {
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith(mimePrefix)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
