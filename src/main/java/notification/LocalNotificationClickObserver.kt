/*
 * Handles clicks on local notifications, which arrive as broadcasts carrying a
 * LocalNotifyActionBean extra. onReceive reads notifyId and reports an event. For most known ids
 * it then opens a matching screen through startIfPermitted and hands the bean to
 * LocalNotificationService via dispatchAction; id 1001 skips the screen and dispatches directly.
 * startIfPermitted checks every entry of requiredPermissions, and at the first missing one it
 * opens the main screen instead and returns false, which stops dispatch. createActionIntent builds
 * the explicit intent that targets this receiver.
 */
package notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.util.Pair
import com.belvino.batterysp.bean.LocalNotifyActionBean
import com.belvino.batterysp.modules.main.MainActivity
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity
import com.belvino.batterysp.modules.shortvideo.ShortVideoCleanAct
import com.belvino.batterysp.modules.storage.ScanJunkActivity
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity
import com.belvino.batterysp.service.LocalNotificationService
import com.belvino.batterysp.util.AppContext2
import com.belvino.batterysp.util.DebugLog
import com.belvino.batterysp.util.EventTracker
import com.belvino.batterysp.util.PackageChecker
import com.belvino.batterysp.util.StringResolver
import com.belvino.batterysp.util.ToastUtils

/**
 * 处理用户对本地通知的点击事件
 * 权限齐全时打开对应页面，否则先打开主页
 */

class LocalNotificationClickObserver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        val serializable = intent.getSerializableExtra(StringResolver.decode("")) as LocalNotifyActionBean?
        DebugLog.logDebugAll(StringResolver.decode("") + serializable)
        // The bean is logged even when context or the bean is null; only then do these checks end
        // the call.
        context ?: return
        serializable ?: return
        // Every valid click is reported with notifyId as text before routing, so ids with no
        // branch below are still counted.
        EventTracker.reportEvent(StringResolver.decode(""), Pair.create(StringResolver.decode(""), serializable.notifyId.toString()))
        // Ids not listed, e.g. 1002, fall through with no screen and no dispatch.
        when (serializable.notifyId) {
            1001 -> {
                dispatchAction(context, serializable)
            }
            1003 -> { // 清理垃圾
                // For 1003 with all permissions granted, the scan screen opens, true comes back
                // and the bean is dispatched; with one permission missing, the main screen opens
                // and the call ends here.
                if (!startIfPermitted(context, createTaskIntent(context, ScanJunkActivity::class.java))) {
                    return
                }
                dispatchAction(context, serializable)
            }
            1007 -> { // 清理微信
                // The 1007, 1004 and 1008 branches first need a package check to pass; on failure
                // a toast is shown and no screen opens.
                if (!PackageChecker.isInstalledThree()) {
                    ToastUtils.show(StringResolver.decode(""))
                    return
                }
                if (!startIfPermitted(context, createTaskIntent(context, WeChatCleanActivity::class.java))) {
                    return
                }
                dispatchAction(context, serializable)
            }
            1004 -> { // 清理QQ
                if (!PackageChecker.isInstalledOne()) {
                    ToastUtils.show(StringResolver.decode(""))
                    return
                }
                if (!startIfPermitted(context, createTaskIntent(context, QQCleanActivity::class.java))) {
                    return
                }
                dispatchAction(context, serializable)
            }
            1006 -> { // 加速
                if (!startIfPermitted(context, createTaskIntent(context, NewBoostActivity::class.java))) {
                    return
                }
                dispatchAction(context, serializable)
            }
            1008 -> { // 清理短视频
                if (!PackageChecker.isInstalledDefault()) {
                    ToastUtils.show(StringResolver.decode(""))
                    return
                }
                if (!startIfPermitted(context, createTaskIntent(context, ShortVideoCleanAct::class.java))) {
                    return
                }
                dispatchAction(context, serializable)
            }
            1005 -> {
                // This intent comes from the screen's own factory, not createTaskIntent, so its
                // flags are whatever newIntent sets plus the two added in startIfPermitted.
                if (!startIfPermitted(context, VirusKillActivity.newIntent(context))) {
                    return
                }
                dispatchAction(context, serializable)
            }
        }
    }


    companion object {
        /**
         * Holds one permission name, and every entry must be granted before any target screen
         * opens.
         */
        val requiredPermissions = arrayOf(
                StringResolver.decode("")
        )

        /**
         * 创建在新任务中打开目标页面的意图
         *
         * @param context 上下文
         * @param target  目标页面
         */

        private fun createTaskIntent(context: Context, target: Class<*>): Intent {
            // Assigning flags replaces any existing flags, so this intent carries only
            // FLAG_ACTIVITY_NEW_TASK, which the platform requires when starting an activity from a
            // non-activity context.
            val intent = Intent(context, target)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        /**
         * 创建动作意图
         *
         * @param context 上下文
         * @param action  动作类型
         */

        fun createActionIntent(context: Context?, action: LocalNotifyActionBean): Intent {
            // An explicit component intent, so it reaches only this receiver; onReceive reads the
            // bean back with getSerializableExtra.
            return Intent(context, LocalNotificationClickObserver::class.java).putExtra(StringResolver.decode(""), action)
        }

        /**
         * 交给本地通知服务处理动作
         *
         * @param context 上下文
         * @param action  动作类型
         */

        private fun dispatchAction(context: Context, action: LocalNotifyActionBean) {
            LocalNotificationService.launch(context, action)
        }

        /**
         * 校验权限，齐全则启动目标页面，否则打开主页
         *
         * @param context 上下文
         * @param intent  意图
         */

        fun startIfPermitted(context: Context, intent: Intent?): Boolean {
            // A null intent counts as not started, so the caller skips dispatch.
            if (intent == null) {
                return false
            }

            // 遍历必须的权限
            requiredPermissions.forEach {

                // 检查自我允许与否
                val permission = ContextCompat.checkSelfPermission(context, it)
                // Returns at the first missing permission, so the main screen opens at most once
                // per call and the target is never started.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    val buildNewTaskIntent = createTaskIntent(context, MainActivity::class.java)
                    // The main screen gets a boolean extra set to true, while the target launch
                    // below sets a boolean extra to false.
                    buildNewTaskIntent.putExtra(StringResolver.decode(""), true)
                    context.startActivity(buildNewTaskIntent)
                    return false
                }
            }

            // Starts from the application context returned by AppContext2 rather than the
            // receiver's context; addFlags keeps the intent's existing flags, adds NEW_TASK for
            // the non-activity start and suppresses the transition animation.
            AppContext2.get().startActivity(intent.putExtra(StringResolver.decode(""), StringResolver.decode(""))
                .putExtra(StringResolver.decode(""), false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
            // True means the target screen was started, which lets the caller dispatch the action.
            return true

        }
    }

}
