/*
 * Handles JSON messages arriving from a web page. Each handler parses its payload with JSONObject,
 * reads fields under decoded key names, and either acts locally (calendar events, permission
 * checks and requests, click tracking) or forwards to ActionDispatcher and OverlayManager.
 * Replies, where a handler gives one, go through ResultCallback5; a JSONException ends a handler
 * without calling the callback.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvino.batterysp.jswebview.ActivityWebView;
import com.belvino.batterysp.modules.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBridgeActions {

	static {
		StringDecoder.decode("");
	}
	
	/**
	 * Reads four decoded fields from the payload; any exception while parsing is caught and passed
	 * to logInfo.
	 */
	public static void validateParams(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			String[] fields = { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };
			
			for (String field : fields) {
				json.optString(field);
			}
		} catch (Exception e) {
			logInfo(StringDecoder.decode("") + e.getMessage());
		}
	}
    
    public static void initialize(Context context) {
    }

    public static void logInfo(String message) {
    }

    public static void logDebug(String message) {
    }

    public static void addCalendarEvent(String json, ResultCallback5 callback) {
		try {
			JSONObject params = new JSONObject(json);
			// Missing start and end times default to 0 and missing details to an empty string;
			// this handler never invokes the callback.
			long dtStart = params.optLong(StringDecoder.decode(""), 0L);
            long dtEnd = params.optLong(StringDecoder.decode(""), 0L);
            String description = params.optString(StringDecoder.decode(""));
            String details = params.optString(StringDecoder.decode(""), "");

			CalendarEventUtils.addEvent(AppContext2.getContext(), description, details, dtStart, dtEnd, 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public static void forwardLog(String message, ResultCallback5 callback) {
        EventTracker.recordClick(message);
    }

	/**
	 * The context must be a MainActivity because of the cast; the outcome arrives in that
	 * activity's permission-result handler with request code 0, not through the callback.
	 */
	public static void requestPermissions(Context context, ResultCallback5 callback) {
		String permission1 = StringDecoder.decode("");
		String permission2 = StringDecoder.decode("");
		
		ActivityCompat.requestPermissions((MainActivity) context, new String[]{permission1, permission2}, 0);
	}

	public static void respondWithDeviceInfo(String message, ResultCallback5 callback) {
		JSONObject json = new JSONObject();
		try {
			// Replies with a one-field JSON object holding a stored preference string.
			String deviceInfo = PrefsUtils.getString4(StringDecoder.decode(""));
			json.put(StringDecoder.decode(""), deviceInfo);
			callback.onResult(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void respondPermissionGranted(Context context, ResultCallback5 callback) {
        JSONObject json = new JSONObject();
		// Replies with a single boolean that is true only when both checked permissions are
		// granted.
		if (!hasPermissions(context, StringDecoder.decode(""), StringDecoder.decode(""))) {
			try {
				json.put(StringDecoder.decode(""), false);
				callback.onResult(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				json.put(StringDecoder.decode(""), true);
				callback.onResult(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Returns true for an empty permission list; otherwise stops at the first permission that is
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    public static void dispatchAction(Context context, String message, ActivityWebView webView, ResultCallback5 callback) {
        logInfo(StringDecoder.decode("") + message);
        try {
            JSONObject json = new JSONObject(message);
            int type = json.optInt(StringDecoder.decode(""));
            int bizId = json.optInt(StringDecoder.decode(""), 0);
            int resultCode = json.optInt(StringDecoder.decode(""), 0);

            // type selects the action: 1 overlays a view on the web view, 2 starts an action by
            // URL with bizId, 3 starts one by class name with resultCode; any other value,
            // including 0 for a missing key, does nothing.
            if (type == 1) {
                addOverlayView(json, webView, callback);
            } else if (type == 2) {
                String url = json.optString(StringDecoder.decode(""));
                ActionDispatcher.getInstance().startAction(url, null, callback, bizId);
            } else if (type == 3) {
                String className = json.optString(StringDecoder.decode(""));
                ActionDispatcher.getInstance().startActionForContext(context, callback, className, resultCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void addOverlayView(JSONObject json, ActivityWebView webView, ResultCallback5 callback) {
        int left = json.optInt(StringDecoder.decode(""));
        int top = json.optInt(StringDecoder.decode(""));
        int width = json.optInt(StringDecoder.decode(""));
        int height = json.optInt(StringDecoder.decode(""));
        String playUrl = json.optString(StringDecoder.decode(""));

        // Width and height go raw into the layout params but are converted by
        // DisplayUtils.pxToDefault for the overlay request, while left and top become raw margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        webView.getLocationInWindow(new int[2]);
        int overlayWidth = DisplayUtils.pxToDefault(width);
        int overlayHeight = DisplayUtils.pxToDefault(height);

        RelativeLayout rl = new RelativeLayout(webView.getContext());
        params.setMargins(left, top, 0, 0);
        rl.setLayoutParams(params);
        rl.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        // The container starts invisible and is registered with OverlayManager before it is
        // attached.
        rl.setVisibility(View.INVISIBLE);

        OverlayManager.getInstance().register(rl);

        // Without a parent there is nowhere to attach the container, so neither the overlay
        // request nor the addView happens.
        if (webView.getParent() != null) {
            ActionDispatcher.getInstance().showOverlay(playUrl, webView.getContext(), overlayWidth, overlayHeight, callback);
            ViewGroup container = (ViewGroup) webView.getParent();
            container.addView(rl, params);
        }
    }


    public static void dispatchMediaAction(String message, ActivityWebView webView, ResultCallback5 callback) {
        try {
            logInfo(StringDecoder.decode("") + message);
            JSONObject json = new JSONObject(message);
            int left = json.optInt(StringDecoder.decode(""));
            int top = json.optInt(StringDecoder.decode(""));
            int type = json.optInt(StringDecoder.decode(""));
            String url = json.optString(StringDecoder.decode(""));

            // Only left and top are converted before use; the resulting position is passed to
            // playMedia for type 1.
            left = DisplayUtils.pxToDefault(left);
            top = DisplayUtils.pxToDefault(top);

            int absoluteX = (int) (left + 0);
            int absoluteY = (int) (top + 0);

            // Type 2 fetches and type 3 scans the URL; other types do nothing, and any exception,
            // including malformed JSON, is swallowed with no reply.
            if (type == 1) {
                ActionDispatcher.getInstance().playMedia(url, webView.getContext(), absoluteX, absoluteY, callback);
            } else if (type == 2) {
                ActionDispatcher.getInstance().fetchMedia(url, callback);
            } else if (type == 3) {
                ActionDispatcher.getInstance().scanMedia(url, webView.getContext(), callback);
            }
        } catch (Exception e) {
        }
    }

}
