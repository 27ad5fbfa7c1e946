package com.belvino.batterysp.util;

import android.widget.ImageView;

public class ImageUtils {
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

    public static int extractGreen(int color) {
        return (color & 0x0000ff00) >> 8;
    }
}
