/*
 * Binds one VersionedItem into an app list row: name, last-updated time, icon, combined code and
 * data size, and an expandable detail panel. The constructor looks up every child view once and
 * creates the progress dialog that each backup run reuses, so bind can run again on a recycled
 * row. Row state (visible, selected) lives on the VersionedItem itself, so the click handlers
 * toggle it there and redraw from it. The selected-view click flips selection and hands the item
 * to launchUninstall. The backup button runs UninstallTask and, on success, posts a NameHolder
 * with the package name on the default EventBus.
 */
package com.belvino.batterysp.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.apr.R;
import com.belvino.apr.view.CacheLoadingView;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用信息列表项ViewHolder类
 * 负责管理应用列表项的UI展示和用户交互
 *
 * 主要功能：
 * 1. 展示应用基本信息（图标、名称、大小等）
 * 2. 支持展开显示详细信息
 * 3. 支持选中状态管理
 * 4. 显示大小加载状态和操作进度
 */
public class AppViewHolder extends BindableViewHolder {
    // ==================== 基本信息UI组件 ====================
    public LinearLayout rootLayout;        // 根布局，用于处理点击事件
    public ImageView iconView;             // 应用图标
    public TextView nameView;              // 应用名称
    public TextView installTimeView;       // 安装时间
    public TextView sizeView;              // 应用总大小
    public CacheLoadingView loadingView;   // 大小加载中的动画视图
    public ImageView selectedView;         // 选中状态标识

    // ==================== 详细信息UI组件 ====================
    public LinearLayout extraInfoLayout;   // 详细信息布局
    public TextView packageNameView;       // 包名显示
    public TextView versionView;           // 版本信息显示
    public TextView extraSizeView;         // 应用大小显示

    // ==================== 备份操作相关 ====================
    public TextView backupView;            // 备份按钮
    /**
     * Shared by every backup started from this row; it is created once in the constructor with the
     * dialog theme, and the UninstallTask callbacks show and dismiss it.
     */
    public ProgressDialog progressDialog;  // 进度对话框
    public TextView extraDataView;         // 数据大小显示

    /**
     * 构造函数
     * 初始化所有UI组件引用
     *
     * @param itemView 列表项根视图
     */
    public AppViewHolder(View itemView) {
        super(itemView);
        // 初始化基本信息组件
        nameView = itemView.findViewById(R.id.app_name);
        installTimeView = itemView.findViewById(R.id.app_install_time);
        sizeView = itemView.findViewById(R.id.app_size);
        iconView = itemView.findViewById(R.id.app_icon);
        selectedView = itemView.findViewById(R.id.app_selected);
        // 初始化详细信息组件
        extraInfoLayout = itemView.findViewById(R.id.ll_extra_info);
        extraSizeView = itemView.findViewById(R.id.tv_app_size);
        extraDataView = itemView.findViewById(R.id.tv_app_data);
        // 初始化备份按钮
        backupView = itemView.findViewById(R.id.tv_backup_install_package);
        rootLayout = itemView.findViewById(R.id.ll_item_root);
        packageNameView = itemView.findViewById(R.id.tv_pkgname);
        versionView = itemView.findViewById(R.id.tv_version);
        loadingView = itemView.findViewById(R.id.cl_view);
        // 初始化进度对话框
        progressDialog = new ProgressDialog(itemView.getContext(), R.style.AMDialogTheme);
    }

    /**
     * 绑定数据到ViewHolder
     * 处理数据展示和用户交互事件
     */
    @Override
    public void bind(Object object, int position, ItemAdapter2 adapter) {
        // Rows bound with any other type are left untouched, so they keep whatever an earlier
        // binding drew.
        if (!(object instanceof VersionedItem)) {
            return;
        }
        // 获取应用信息对象
        final VersionedItem app = (VersionedItem) object;
        // 设置基本信息
        nameView.setText(app.getName());
        installTimeView.setText(TimeFormatter.format3(app.getLastUpdated()));

        // 设置应用图标，处理默认图标和已回收情况
        if (app.getIcon() == null) {
            iconView.setImageResource(android.R.mipmap.sym_def_app_icon);
        } else if (!app.getIcon().isRecycled()) {
            // Only a bitmap that is not recycled is set; a recycled one leaves the view showing
            // the image from an earlier bind.
            iconView.setImageBitmap(app.getIcon());
        }

        // 处理应用大小显示
        long sum = app.getSize();
        long bytes = app.getDataSize();
        // The row shows code size plus data size as one figure; for example, 40 MB of code and 10
        // MB of data display as 50 MB.
        sum += bytes;
        // A total of zero or less is treated as not yet measured, so the loading animation
        // replaces the size text; once a positive total arrives, the loading view is marked
        // finished before it is hidden.
        if (sum <= 0) {
            // 显示加载动画
            loadingView.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.GONE);
        } else {
            // 显示实际大小
            loadingView.setFinishLoading(true);
            loadingView.setVisibility(View.GONE);
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(SizeFormatter.format(sum));
        }
        // 处理详细信息显示
        if (app.isVisible()) {
            // The panel follows the item's own visible flag, so an expanded row is still expanded
            // when it scrolls off and is rebound.
            extraInfoLayout.setVisibility(View.VISIBLE);
            packageNameView.setText(app.getPackageName());
            versionView.setText(app.getVersion());
            extraSizeView.setText(SizeFormatter.format(app.getSize()));
            extraDataView.setText(SizeFormatter.format(app.getDataSize()));
        } else {
            extraInfoLayout.setVisibility(View.GONE);
        }

        // 处理选中状态
        selectedView.setOnClickListener(v -> {
            // Selection is flipped on the item before the uninstall flow starts, and the logged
            // event carries the package name.
            app.setSelected(!app.isSelected());
            StorageUtils2.saveLog(StringDecoder.decode(""));
            EventTracker.recordEvent(StringDecoder.decode(""), app.getPackageName() + "");
            // 启动卸载流程
            launchUninstall(app);
        });

        // 点击展开或收起详细信息
        rootLayout.setOnClickListener(v -> {
            EventTracker.recordEvent(StringDecoder.decode(""), app.getPackageName() + "");
            // The toggle writes to the item first and then fills the panel the same way bind does,
            // so the next bind shows the same state.
            app.setVisible(!app.isVisible());
            if (app.isVisible()) {
                extraInfoLayout.setVisibility(View.VISIBLE);
                packageNameView.setText(app.getPackageName());
                versionView.setText(app.getVersion());
                extraSizeView.setText(SizeFormatter.format(app.getSize()));
                extraDataView.setText(SizeFormatter.format(app.getDataSize()));
            } else {
                extraInfoLayout.setVisibility(View.GONE);
            }
        });

        // 处理备份按钮点击事件
        backupView.setOnClickListener(v -> {
            // Each tap starts a new UninstallTask for this item, and its callbacks drive the
            // shared progressDialog.
            Logs.debugInfo(StringDecoder.decode(""), app.getPackageName() + "");
            StorageUtils2.saveLog(StringDecoder.decode(""));
            UninstallTask.start(app, new UninstallTask.UninstallCallback() {
                @Override
                public void onStart() {
                    progressDialog.show();
                    progressDialog.setMessage(app.getName());
                }

                @Override
                public void onProgress(int progress) {
                    progressDialog.setProgress(progress);
                }

                @Override
                public void onSuccess() {
                    progressDialog.dismiss();
                    // The package name is wrapped in a NameHolder and posted on the default
                    // EventBus for whichever subscribers handle it.
                    EventBus.getDefault().post(new NameHolder(app.getPackageName()));
                }

                @Override
                public void onFailure() {
                    // Failure only closes the dialog; nothing is posted and the row is not
                    // redrawn.
                    progressDialog.dismiss();
                }
            });
        });
    }

    /**
     * 启动应用卸载流程
     * Android 9 及以上直接启动界面；更低版本等待结果，并在未记录时保存该应用的记录
     */
    public final void launchUninstall(VersionedItem app) {
        // Without an Activity context nothing happens, because both launch calls go through the
        // Activity.
        if (itemView.getContext() instanceof Activity) {
            // On API 28 (Android 9) and later, the intent is started without waiting for a result,
            // and no record is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("") + app.getPackageName()));
                ((Activity) itemView.getContext()).startActivity(intent);
            } else {
                // The older path sets a boolean extra and uses startActivityForResult with request
                // code 1009, so the Activity receives the outcome.
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("") + app.getPackageName()));
                intent.putExtra(StringDecoder.decode(""), true);
                ((Activity) itemView.getContext()).startActivityForResult(intent, 1009);
                // The record is written right after launching, not when the result comes back; a
                // package that already has a record is left as is, so repeated taps create no
                // duplicate.
                if (AppRecordManager.getInstance().getRecordDao().exists(app.getPackageName())) {
                    return;
                }
                // The record stores the name, package, icon, version, code size (not data size),
                // the current time, and 1 for a system app or 0 otherwise; the second argument is
                // null.
                AppRecord tmp = new AppRecord(app.getName(),
                        null,
                        app.getPackageName(),
                        app.getIcon(), app.getVersion(),
                        app.getSize(),
                        System.currentTimeMillis(),
                        AppUtils.isSystemApp(app.getPackageName()) ? 1 : 0);
                AppRecordManager.getInstance().getRecordDao().insert(tmp);
            }
        }
    }
}
