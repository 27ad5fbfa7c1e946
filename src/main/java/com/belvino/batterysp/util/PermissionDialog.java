/*
 * Full-screen confirmation dialog built from a layout with two buttons: the left one only
 * dismisses, the right one calls the OnConfirmListener if one is set and then dismisses.
 * showPermissionDialog builds it, attaches the listener, blocks cancelling and shows it through
 * setupWindow.
 */
package com.belvino.batterysp.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvino.niuniu.speed.R;

public class PermissionDialog extends Dialog {
    public OnConfirmListener listener;
    public PermissionDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }


    /**
     * With cancelable false, back presses and outside touches do not close it, leaving the two
     * buttons as the only way out.
     */
    public static void showPermissionDialog(Context context,OnConfirmListener onConfirmListener){
        PermissionDialog permissionDialog = new PermissionDialog(context);
        permissionDialog.setListener(onConfirmListener);
        permissionDialog.setCancelable(false);
        permissionDialog.setupWindow();
    }
    /**
     * show() runs before the window is changed, then the background is made transparent and width
     * and height set to MATCH_PARENT; a null window or null attributes skips that step.
     */
    public final void setupWindow(){
        show();
        Window mWindow = getWindow();
        if (mWindow != null){
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            mWindow.setBackgroundDrawableResource(android.R.color.transparent);
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWindow.setAttributes(layoutParams);
            }
        }
    }

    public final void initViews(Context context) {
        setContentView(R.layout.dialog_permission_sure);
        findViewById(R.id.permission_sure_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.permission_sure_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
