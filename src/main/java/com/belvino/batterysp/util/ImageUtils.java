/*
 * Bitmap and ImageView helpers: rotate or mirror a bitmap, write a bitmap to a JPEG file on
 * external storage, check that three scale values strictly increase, test ImageView state, and
 * pull the green channel from an ARGB int. The methods share no state apart from the log tag, and
 * each can be called on its own.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.belvino.batterysp.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class ImageUtils {
    public static final String TAG = StringDecoder.decode("");

    static {
        Context context = MyApp.appContext;
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator
                + StringDecoder.decode("");
        StringDecoder.decode("");
        new SimpleDateFormat(StringDecoder.decode(""));
    }

    /**
     *  Bitmap bitmap： 需要处理的图片对象
     *  int degrees：旋转的角度
     *  boolean mirror：是否创建镜像的Bitmap对象。
     *
     * **/
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean mirror, boolean autoRecycleOld) {
        // With nothing to do, the same instance is returned and autoRecycleOld is ignored, so
        // callers must not recycle the input assuming they got a copy.
        if (degrees == 0 && !mirror) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        // Rotation is applied first, then the horizontal flip, so with mirror set the
        // already-rotated image is flipped left to right.
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Log.d(TAG,StringDecoder.decode("") + bitmap.getWidth()+StringDecoder.decode("")+bitmap.getHeight());
        Log.d(TAG,StringDecoder.decode("")+degrees);

        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        Log.d(TAG,StringDecoder.decode("") + resizedBitmap.getWidth()+StringDecoder.decode("")+resizedBitmap.getHeight());

        // Only the source is recycled; it must not be drawn or read after this, and the caller
        // owns the returned bitmap.
        if (autoRecycleOld) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }
    /**
     * Ensures the target directory exists, then writes the bitmap at full JPEG quality to a file
     * named with System.currentTimeMillis(), so two calls in the same millisecond write to the
     * same path. I/O errors are printed and swallowed, so the caller gets no sign of failure.
     */
    public static void saveBitmap(Bitmap bitmap){
        //new一个文件夹用来存放图片
        StringBuilder s  = new StringBuilder().append( Environment.getExternalStorageDirectory().toString()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        String srt = s.toString();
        File f = new File(srt);
        if (!f.exists()) {
            f.mkdirs();
        }
        //获取当前时间,用来为图片命名
        StringBuilder strb = new StringBuilder().append(Environment.getExternalStorageDirectory().toString()).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(System.currentTimeMillis()).append(StringDecoder.decode(""));
        String strFileName = strb.toString();
        File myCaptureFile = new File(strFileName);
        FileOutputStream fos = null;
        try {
            // The stream is closed in the finally block even if compress or flush throws.
            fos = new FileOutputStream(myCaptureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Requires small < medium < large strictly; equal neighbours also throw. For example 1, 2, 2
     * passes the first check and fails the second.
     */
    public static void checkRange(final float small, final float medium, final float large) {
        if (small >= medium) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (medium >= large) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    public static boolean hasDrawable(final ImageView view) {
        return view.getDrawable() != null;
    }

    /**
     * Returns false for null, throws IllegalStateException for MATRIX and returns true for every
     * other scale type.
     */
    public static boolean isSupportedScaleType(ImageView.ScaleType type) {
        if (type == null) {
            return false;
        }

        switch (type) {
            case MATRIX:
                throw new IllegalStateException(StringDecoder.decode(""));
            default:
                return true;
        }
    }

    /**
     * Masks out everything but bits 8 to 15 and shifts them down, so 0xFF12AB34 gives 0xAB00 >> 8
     * = 171. The mask drops the sign bit, so the result is always 0 to 255.
     */
    public static int extractGreen(int color) {
        return (color & 0x0000ff00) >> 8;
    }
}
