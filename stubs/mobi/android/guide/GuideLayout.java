package mobi.android.guide;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.belvino.batterysp.util.DelayedChecker;
import com.belvino.batterysp.util.HintItem;
import com.belvino.batterysp.util.PermissionHintView;
import com.belvino.batterysp.util.PermissionPopupView;
import com.belvino.batterysp.util.PermissionUsagePage;

/**
 * Stand-in for the permission-guide SDK's guide view (the SDK is not served): shows the hint that fits the
 * request (the usage page when the request names a text, the permission hint when it names permissions, else
 * the pop-up window hint) and tells the window its size and place.
 */
public class GuideLayout extends LinearLayout {

    public final HintItem item;

    public GuideLayout(Context context, DelayedChecker.Config config) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (config.mode != 0) {
            item = new PermissionUsagePage(context, config);
        } else if (config.names != null && config.names.length > 0) {
            item = new PermissionHintView(context, config);
        } else {
            item = new PermissionPopupView(context, config);
        }
        item.render(context, this);
    }

    public int getGuideWidth() {
        return item.getWidth();
    }

    public int getGuideY() {
        return item.getGuideY();
    }

    public int getGuidView() {
        return item.getHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        item.onDetach();
    }
}
