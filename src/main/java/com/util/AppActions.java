/*
 * Two overloads pull the icon, name and package from a VersionedItem or a TimelineItem and pass
 * them to one builder that makes a title-less dialog from dialog_app_actions. It returns null and
 * shows nothing when the activity is null or finishing, so callers must allow for a null dialog.
 * The action button closes the dialog before calling the listener, so the listener runs with the
 * dialog already gone.
 */
package com.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvino.batterysp.util.TimelineItem;
import com.belvino.batterysp.util.VersionedItem;
import com.belvino.niuniu.speed.R;

/**
 * The dialog of an installed app in the app manager: its icon, name and package, and a button to open the
 * app's system settings (where it can be stopped or uninstalled).
 */
public final class AppActions {

    public interface ActionListener {
        void onOpenSettingsSelected();
    }

    public static Dialog show(Activity activity, VersionedItem app, ActionListener listener) {
        return show(activity, app.getIcon(), app.getName(), app.getPackageName(), listener);
    }

    public static Dialog show(Activity activity, TimelineItem app, ActionListener listener) {
        return show(activity, app.icon, app.name, app.getPackageName(), listener);
    }

    public static Dialog show(Activity activity, Bitmap icon, String name, String packageName,
                              final ActionListener listener) {
        // A finishing activity can no longer host a new window, so no dialog is made.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        // The title must be dropped before setContentView, since window features can only be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_actions);
        // Without an icon the layout's own image stays.
        if (icon != null) {
            ((ImageView) dialog.findViewById(R.id.iv_icon)).setImageBitmap(icon);
        }
        ((TextView) dialog.findViewById(R.id.tv_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.tv_desc)).setText(packageName);
        dialog.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOpenSettingsSelected();
            }
        });
        dialog.show();
        return dialog;
    }
}
