/*
 * Builds an overlay of wallpaper tips that covers an activity's content and removes itself when a
 * matching local broadcast arrives. Construction picks a root layout by device match, puts a tips
 * view inside the root's tips container, and then registers a receiver with LocalBroadcastManager.
 * show attaches the page to android.R.id.content and sets pageListener, so a received broadcast
 * unregisters the receiver and detaches the page. The receiver reads pageListener only when a
 * broadcast arrives, so a listener set after construction is still called.
 */
package ddd.androidx.support.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belvino.niuniu.speed.R
import com.belvino.batterysp.util.CastFailedException
import com.belvino.batterysp.util.DebugLog
import com.belvino.batterysp.util.DeviceMatcher
import com.belvino.batterysp.util.DisplayUtils
import com.belvino.batterysp.util.StringResolver
import com.belvino.batterysp.util.TaskCallback

/**
 * Takes an Activity, and show only builds it from one; root and tips are inflated with a null
 * parent, so the tips get their position only from the params built in init.
 */
@SuppressLint("InflateParams", "ViewConstructor")
class WallPaperTipsPage(context: Activity) : FrameLayout(context) {

    /**
     * 本地广播接收器，收到广播后回调页面监听
     */
    @JvmField
    var pageReceiver: BroadcastReceiver? = null

    /**
     * 收到广播时回调的页面监听
     */
    var pageListener: TaskCallback? = null

    /**
     * 初始化
     *
     */
    init {
        // Only a brand-three match gets the one-tips root layout; the pair-one case and every
        // other device inflate the same default root.
        val root = if (DeviceMatcher.isMatchingPairOne()) {
            LayoutInflater.from(context).inflate(R.layout.view_open_wall_paper_root, null)
        } else if (DeviceMatcher.isMatchingBrandThree()) {
            LayoutInflater.from(context).inflate(R.layout.view_open_wall_paper_one_tips_root, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_open_wall_paper_root, null)
        }
        // The !! fails construction if the chosen root lacks this container, so every root variant
        // must define it.
        val tipsContainer = root.findViewById<RelativeLayout>(R.id.clean_view_open_wall_paper_tips_root)!!
        val tips = LayoutInflater.from(context).inflate(R.layout.view_open_wall_paper_tips, null)
        // The params start with no rules; setTipsLayoutParams adds rules only for brand four or
        // brand three, otherwise the tips sit at the container's top-left.
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        setTipsLayoutParams(layoutParams)
        tipsContainer.addView(tips, layoutParams)
        // Registered in the constructor, so every page holds a receiver from creation until it is
        // unregistered or detached.
        registerReceiver()
        this.addView(root)
    }

    /**
     * 设置提示布局参数
     *
     */
    fun setTipsLayoutParams(layoutParams: RelativeLayout.LayoutParams) {
        // Brand four is tested first, so a device matching both brands gets the 120 bottom margin;
        // the right margin is a fifth of the screen width, e.g. 1080 px gives 216 px.
        if (DeviceMatcher.isMatchingBrandFour()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.rightMargin = DisplayUtils.getSystemScreenWidth() / 5
            layoutParams.bottomMargin = 120
        } else if (DeviceMatcher.isMatchingBrandThree()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.rightMargin = DisplayUtils.getSystemScreenWidth() / 5
            layoutParams.bottomMargin = 35
        }
    }

    /**
     * 注册本地广播接收器
     */
    fun registerReceiver() {
        // Only intents whose action equals the decoded filter string reach the receiver.
        val filter = IntentFilter(StringResolver.decode(""))
        pageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                DebugLog.logDebugAll(StringResolver.decode(""))
                // With no listener set, the broadcast is only logged.
                pageListener?.onFinish()
            }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(pageReceiver ?: throw CastFailedException(StringResolver.decode("")), filter)
    }

    /**
     * 注销本地广播接收器
     */
    fun unregisterReceiver() {
        // Throws if pageReceiver is null; the constructor always sets it, so this holds for any
        // constructed page.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(pageReceiver ?: throw CastFailedException(StringResolver.decode("")))
    }

    /**
     * Detaching unregisters as well, so a page removed by any other path stops listening.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterReceiver()
    }

    companion object {
        /** Shows the tips page over the activity's content; it goes away when its broadcast comes. */
        @JvmStatic
        fun show(context: Context) {
            // Non-activity contexts and activities without a content view are ignored silently.
            if (context !is Activity) return
            val content = context.findViewById<ViewGroup>(android.R.id.content) ?: return
            val page = WallPaperTipsPage(context)
            // The listener captures both page and content so that it removes the page from the
            // exact parent it was added to.
            page.pageListener = object : TaskCallback {
                override fun onFinish() {
                    page.unregisterReceiver()
                    content.removeView(page)
                }
            }
            content.addView(page)
        }

        fun openWallPaperSettings(context: Context) {
        }

        fun openWallPaperPreview(context: Context) {
        }
    }
}
