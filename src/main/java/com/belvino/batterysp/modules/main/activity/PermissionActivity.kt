/*
 * Shows four permission rows (auto-start, float, notification access, external storage) and lets
 * the user tap each one to go and grant it. Each row's on/off state comes from its own checker.
 * refreshPermissionStates re-reads all four at setup and again whenever the activity restarts
 * after the user comes back from another screen. Tapping a row that is already granted only
 * reports through ErrorReporter2; otherwise it opens the matching settings page or requests
 * permissions. Only the auto-start row records a pending request, which onRestart consumes to ask
 * for confirmation before enabling auto-start.
 */
package com.belvino.batterysp.modules.main.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.belvino.batterysp.R
import com.belvino.batterysp.mvpbase.BaseActivity
import com.util.AutoStartHelper
import com.belvino.batterysp.util.ErrorReporter2
import com.belvino.batterysp.util.NotificationAccessHelper
import com.belvino.batterysp.util.PermissionChecker2
import com.belvino.batterysp.util.PermissionChecker3
import com.belvino.batterysp.util.PermissionDialog
import com.belvino.batterysp.modules.main.activity.PermissionPresenter
import com.belvino.batterysp.util.PermissionSettingsUtils
import com.belvino.batterysp.modules.main.activity.PermissionView
import com.belvino.batterysp.util.StringDecoder
import com.belvino.batterysp.view.PermissionDetailItem

class PermissionActivity : BaseActivity<PermissionPresenter>(), PermissionView {

    // request awaiting handling when the user comes back to this screen; -1 when none
    private var pendingRequest = -1

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as a
         * service or the application context.
         */
        fun start(context: Context) {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return com.belvino.niuniu.speed.R.layout.act_permission_detail
    }

    override fun initViews() {
        mPresenter = PermissionPresenter(this)
        findViewById<ImageView>(R.id.act_permission_detail_arrow)!!.setOnClickListener {
            finish()
        }
        findViewById<PermissionDetailItem>(R.id.act_permission_item_auto)!!.setOnClickListener {
            // When AutoStartHelper's flag is off, 101 is stored so that onRestart shows a
            // confirmation dialog after the user returns from the settings page; in this class the
            // flag is turned on only by that dialog's confirm path.
            if (AutoStartHelper.isAutoStartEnabled) {
                ErrorReporter2.report(StringDecoder.decode(""))
            } else {
                pendingRequest = 101
                PermissionSettingsUtils.openPermissionSettings(this)

            }
        }
        findViewById<PermissionDetailItem>(R.id.act_permission_item_float)!!.setOnClickListener {
            // Unlike the auto-start row, this records no pending request, so coming back from the
            // app details page only refreshes the rows.
            if (PermissionChecker3.checkPermission(this)) {
                ErrorReporter2.report(StringDecoder.decode(""))
            } else {
                PermissionSettingsUtils.openAppDetails(this)
            }
        }
        findViewById<PermissionDetailItem>(R.id.act_permission_item_notification)!!.setOnClickListener {
            if (NotificationAccessHelper.getLazyInstance().isNotificationAccessEnabled(this)) {
                ErrorReporter2.report(StringDecoder.decode(""))
            } else {
                NotificationAccessHelper.getLazyInstance().openNotificationSettings(this)
            }
        }

        findViewById<PermissionDetailItem>(R.id.act_permission_item_external)!!.setOnClickListener {
            if (hasStoragePermissions()) {
                ErrorReporter2.report(StringDecoder.decode(""))
            } else {
                // Request code 12 tags this request; the row's open state is not changed here but
                // comes from hasStoragePermissions on the next refresh.
                PermissionChecker2.requestPermissions(
                    arrayOf<String>(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    ), this, 12
                )
            }
        }
        // Sets every row from the current state before the user sees them.
        refreshPermissionStates()
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshing first makes the rows show whatever changed in settings. For example, after
        // tapping the disabled auto-start row, pendingRequest is 101, so the dialog appears. It is
        // reset to -1 straight away, so a later restart does not show the dialog again even if it
        // was dismissed without confirming.
        refreshPermissionStates()
        if (pendingRequest == -1) {
            return
        }
        if (pendingRequest == 101) {
            PermissionDialog.showPermissionDialog(this, object : PermissionDialog.OnConfirmListener {
                override fun onConfirm() {
                    AutoStartHelper.enableAutoStart()
                    // The row is set open directly because refreshPermissionStates already ran
                    // before the user confirmed.
                    findViewById<PermissionDetailItem>(R.id.act_permission_item_auto)!!.setOpenState(true)
                }
            })
        }
        pendingRequest = -1
    }

    fun refreshPermissionStates() {
        findViewById<PermissionDetailItem>(R.id.act_permission_item_auto)!!.setOpenState(AutoStartHelper.isAutoStartEnabled)
        findViewById<PermissionDetailItem>(R.id.act_permission_item_float)!!.setOpenState(PermissionChecker3.checkPermission(this))
        findViewById<PermissionDetailItem>(R.id.act_permission_item_external)!!.setOpenState(hasStoragePermissions())
        findViewById<PermissionDetailItem>(R.id.act_permission_item_notification)!!.setOpenState(
            NotificationAccessHelper.getLazyInstance().isNotificationAccessEnabled(this)
        )
    }

    /**
     * Checks the same two permission names that the storage row requests, so the row turns open
     * once PermissionChecker2.hasPermissions accepts them.
     */
    private fun hasStoragePermissions(): Boolean {
        return PermissionChecker2.hasPermissions(
            this,
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }
}
