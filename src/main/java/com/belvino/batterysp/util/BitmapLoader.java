/*
 * Resolves bitmaps for Lottie image assets by id. It tries, in order, the bitmap already held by
 * the asset, then the delegate, then an embedded Base64 data string, then a file under basePath in
 * the app's assets. Each bitmap loaded fresh is written back into its asset. The constructor needs
 * a View callback to get a Context; otherwise it logs a warning and uses an empty map with no
 * context. cacheBitmap and recycle both lock on the static LOCK shared by all loaders.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {
	public static final Object LOCK = new Object();

	public @Nullable
	ImageAssetDelegate delegate;
	public String basePath;
	public final Map<String, LottieImageAsset> bitmaps;
	public final Context context;

	public BitmapLoader(Drawable.Callback svgCallback, String basePath, ImageAssetDelegate bitmapFetcher,
			Map<String, LottieImageAsset> bitmaps) {
		this.basePath = basePath;
		// A trailing slash is added so that basePath + filename forms a path, e.g. "images"
		// becomes "images/".
		if (!TextUtils.isEmpty(basePath)) {
			if (this.basePath.charAt(this.basePath.length() - 1) != '/') {
				this.basePath = this.basePath + '/';
			}
		}
		if (svgCallback instanceof View) {
			context = ((View) svgCallback).getContext();
			this.bitmaps = bitmaps;
			setDelegate(bitmapFetcher);
		} else {
			Log.w(StringDecoder.decode(""),
					StringDecoder.decode(""));
			// The map passed in is ignored on this branch, so loadBitmap returns null for every
			// id.
			this.bitmaps = new HashMap<>();
			context = null;
		}
	}

	public void setDelegate(@Nullable ImageAssetDelegate bitmapFetcher) {
		delegate = bitmapFetcher;
	}

	public @Nullable
	Bitmap loadBitmap(String id) {
		final LottieImageAsset b = bitmaps.get(id);
		// An id that is not in the map yields null rather than an exception.
		if (b == null) {
			return null;
		}

		Bitmap bitmap = b.getBitmap();
		if (bitmap != null) {
			return bitmap;
		}

		ImageAssetDelegate delegate = this.delegate;
		// When a delegate is set it is the only source tried, and a null result is not cached, so
		// the next call asks it again.
		if (delegate != null) {
			final Bitmap fromDelegate = delegate.fetchBitmap(b);
			if (fromDelegate != null) {
				cacheBitmap(id, fromDelegate);
			}
			return fromDelegate;
		}

		String filename = b.getFileName();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = true;
		// Decoding treats the source as medium density, and inScaled lets BitmapFactory scale the
		// result to the device's density.
		opts.inDensity = DisplayMetrics.DENSITY_MEDIUM;
		// Embedded image: decode the Base64 payload that follows the comma.
		if (filename.startsWith(StringDecoder.decode(""))
				&& filename.indexOf(StringDecoder.decode("")) > 0) {
			byte[] decodedString;

			try {
				// 44 is the comma character, so only the text after the first comma is decoded.
				decodedString = Base64.decode(filename.substring(
						filename.indexOf(44) + 1), Base64.DEFAULT);
			} catch (IllegalArgumentException e) {
				Log.w(StringDecoder.decode(""),
						StringDecoder.decode(""), e);
				// Bad Base64 returns null without caching anything, so later calls try again.
				return null;
			}

			bitmap = BitmapFactory.decodeByteArray(decodedString, 0,
					decodedString.length, opts);

			cacheBitmap(id, bitmap);

			return bitmap;
		}

		InputStream assetStream;
		try {
			if (TextUtils.isEmpty(basePath)) {
				// IllegalStateException is not an IOException, so this is not caught below and
				// reaches the caller.
				throw new IllegalStateException(StringDecoder.decode(""));
			}
			assetStream = this.context.getAssets().open(basePath + filename);
		} catch (IOException e) {
			Log.w(StringDecoder.decode(""), StringDecoder.decode(""), e);
			return null;
		}
		bitmap = BitmapFactory.decodeStream(assetStream, null, opts);

		// decodeStream can return null, and that null is stored in the asset as well.
		cacheBitmap(id, bitmap);

		return bitmap;
	}

	public void recycle() {
		synchronized (LOCK) {
			for (Map.Entry<String, LottieImageAsset> stringBitmapHolderEntry : bitmaps
					.entrySet()) {
				LottieImageAsset bitmapHolder = stringBitmapHolderEntry.getValue();
				Bitmap val = bitmapHolder.getBitmap();
				if (val != null) {
					val.recycle();
					bitmapHolder.setBitmap(null);
				}
			}
		}
	}

	public boolean matchesContext(Context context) {
		// Two null contexts count as a match; otherwise the stored context must equal the given
		// one.
		return context == null && this.context == null
				|| this.context != null && this.context.equals(context);
	}

	public final Bitmap cacheBitmap(String id, @Nullable Bitmap b) {
		synchronized (LOCK) {
			// The id must already be in the map, or get returns null and setBitmap throws;
			// loadBitmap only calls this with ids it has found.
			bitmaps.get(id).setBitmap(b);
		}
		return b;
	}
}
