/*
 * Shows a full-screen preview of one charging-animation item passed in through the intent, and
 * lets the user apply it. The item's video plays in a TextureView inside a frame layout, with the
 * item picture shown until the first frame renders and the current battery level laid over it.
 * Tapping the apply button hashes the video URL into an unlock key. If the item is still locked,
 * an unlock flow runs first; otherwise, or once the flow completes, the item is saved to
 * preferences. The single player is reset and played when data loads and on restart, paused on
 * pause and released on destroy.
 */
package com.belvino.batterysp.modules.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belvino.batterysp.modules.main.view.VideoLoadingProgressbar
import com.belvino.batterysp.mvpbase.BaseActivity
import com.belvino.batterysp.util.AppContext2
import com.belvino.batterysp.util.CodecUtils
import com.util.ChargeUtils
import com.belvino.batterysp.util.CacheManager
import com.belvino.batterysp.util.DebugLog
import com.belvino.batterysp.util.ErrorReporter2
import com.util.IBaseView
import com.belvino.batterysp.util.MediaListResponse
import com.belvino.batterysp.util.NotificationAccessHelper
import com.belvino.batterysp.util.PrefsHelper2
import com.belvino.batterysp.util.ResourceStrings
import com.belvino.batterysp.util.StringDecoder
import com.belvino.batterysp.util.UnlockDialog
import com.util.UnlockRecords
import com.belvino.batterysp.util.UnlockTipOverlay
import com.util.VideoPlayer
import com.belvino.niuniu.speed.R

/**
 * 特效设置
 */
class BatteryAnimSetAct : BaseActivity<Any>(), IBaseView {

    /**
     * Playable URL of the item: the video source, the cache key, the input to the unlock digest,
     * and the value compared with the stored setting in onResume.
     */
    private var animPath: String? = null
    private var animInfo: MediaListResponse.MediaItem? = null

    /**
     * Both this and textureView are created once in loadIntentData, which must run before
     * setupPlayer, onPause or onDestroy touch them.
     */
    private lateinit var videoPlayer: VideoPlayer

    private lateinit var textureView: TextureView

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this with a non-Activity context, such as the
         * application context.
         */
        @JvmStatic
        fun start(context: Context, item: MediaListResponse.MediaItem) {
            val intent = Intent(context, BatteryAnimSetAct::class.java)
            // The item travels as a Serializable extra under the same key that loadIntentData
            // reads back.
            intent.putExtra(StringDecoder.decode(""), item)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.act_battery_anim_set
    }

    override fun initViews() {
        initToolbar()
        bindClickListeners()
        loadIntentData()
        addBatteryNumberView()
    }

    private fun onDataLoaded() {
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.act_call_pre_arrow)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.item_main_video_tv)!!.setOnClickListener { resolvePathAndApply() }
    }

    private fun initToolbar() {
    }



    /**
     * Applies the setting only when notification access is granted. Otherwise it opens
     * PermissionActivity from the application context and shows a message.
     */
    private fun applySetting() {
        val isOn = NotificationAccessHelper.instance.ensureNotificationAccess()
        if(isOn){
            val videoCache = CacheManager.getDefault()
            val proxy = videoCache.getClient()
            val isCached = proxy.isCached(animPath)
            // An uncached video saves nothing; the user only gets a message.
            if(!isCached){
                ErrorReporter2.show(StringDecoder.decode(""))
                return
            }
            val url = proxy.getProxyUrl(animPath)
            DebugLog.logDebugAll(StringDecoder.decode("") + url)
            ErrorReporter2.showLayout(R.layout.view_set_success)
            // Stores the proxy URL, the original path and the item's style value, then sets the
            // boolean preference to true. Nothing is stored when animPath is null.
            animPath?.let { path ->
                PrefsHelper2.putValues(proxy.getProxyUrl(path), path, animInfo!!.getStyleValue())
            }
            PrefsHelper2.putBoolean(true)
        }else{
            PermissionActivity.start(AppContext2.getApplication())
            ErrorReporter2.show(StringDecoder.decode(""))
        }
    }

    private fun loadIntentData() {
        animInfo = intent.getSerializableExtra(StringDecoder.decode("")) as MediaListResponse.MediaItem
        animPath = animInfo!!.getPlayableUrl()
        val picUrl = animInfo!!.getPicUrlOrImage()
        videoPlayer = VideoPlayer()
        textureView = TextureView(this)
        videoPlayer.setTextureView(textureView)
        setupPlayer()

        // The picture serves as a placeholder: onRenderStart hides it and onError shows it again.
        if(picUrl!=null){
            // RESOURCE caches the decoded, transformed image on disk rather than the original
            // download.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            Glide.with(this)
                .load(picUrl)
                .apply(options)
                .into(findViewById<ImageView>(R.id.act_call_pre_iv)!!)
        }

        onDataLoaded()
    }

    @SuppressLint("")
    private fun addBatteryNumberView() {
        // Passing attachToRoot false and then calling addView gives the inflated view layout
        // params from the RelativeLayout.
        val viewStyle = LayoutInflater.from(this).inflate(R.layout.view_battery_anim_control_pre, findViewById<RelativeLayout>(R.id.act_battery_anim_set_style), false)
        val battery = ChargeUtils.getBatteryLevel()
        val tvNumber = viewStyle.findViewById<View>(R.id.view_battery_anim_number) as TextView
        // For example, a battery level of 57 shows as "57%".
        tvNumber.text = "$battery%"
        findViewById<RelativeLayout>(R.id.act_battery_anim_set_style)!!.addView(viewStyle)
    }

    private fun resolvePathAndApply() {
        var strUrl = animPath
        // The digest of the URL is the key checked by isUnlocked, shown in the overlay and
        // recorded by unlock.
        strUrl = CodecUtils.digestString(strUrl)
        checkPermissionThenApply(strUrl)
    }

    // Asks for an unlock first unless this item is already unlocked or unlocking is disabled
    private fun checkPermissionThenApply(strUrl: String) {
        // Either an existing unlock record or disabled unlocking skips the dialog and applies at
        // once.
        if(!UnlockRecords.isUnlocked(strUrl) && !ResourceStrings.isDisabled()){
            UnlockDialog.show(this, object : UnlockDialog.UnlockListener {
                override fun onAdClick() {
                    showConfirmDialog(strUrl)
                }

                override fun onVipClick() {
                    onPermissionDenied()
                }
            })
        }else{
            applySetting()
        }
    }

    private fun onPermissionDenied() {
        
    }

    private fun showConfirmDialog(strUrl: String) {
        UnlockTipOverlay.show(
                this, strUrl, object : UnlockTipOverlay.Callback2 {
                    override fun onComplete() {
                        // The unlock is recorded before applying, so later taps on the same item
                        // skip the dialog.
                        UnlockRecords.unlock(strUrl)
                        applySetting()
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        val strPath = PrefsHelper2.getString()
        DebugLog.logDebugAll(StringDecoder.decode("") + strPath + StringDecoder.decode("") + animPath)
        // The button label depends on whether the stored string equals this item's path.
        // TextUtils.equals also treats two nulls as equal.
        if(TextUtils.equals(strPath, animPath)){
            findViewById<TextView>(R.id.item_main_video_tv)!!.text = StringDecoder.decode("")
        }else{
            findViewById<TextView>(R.id.item_main_video_tv)!!.text = StringDecoder.decode("")
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Runs setupPlayer again after the activity was stopped, so playback restarts from a reset
        // player.
        setupPlayer()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    private fun setupPlayer() {
        // The reset comes before the new listener and play call. The progress bar stays visible
        // until render start, pause or error hides it.
        videoPlayer.reset()
        findViewById<VideoLoadingProgressbar>(R.id.act_call_pre_pbLoading)!!.visibility = View.VISIBLE
        videoPlayer.setListener(object : VideoPlayer.Listener() {
            override fun onCompletion() {
                // Replaying on completion makes the preview loop.
                videoPlayer.replay()
            }

            override fun onProgress(fNewProgress: Float) {

            }

            override fun onPause() {
                findViewById<VideoLoadingProgressbar>(R.id.act_call_pre_pbLoading)!!.visibility = View.INVISIBLE
            }

            override fun onError() {
                findViewById<ImageView>(R.id.act_call_pre_iv)!!.visibility = View.VISIBLE
                findViewById<VideoLoadingProgressbar>(R.id.act_call_pre_pbLoading)!!.visibility = View.INVISIBLE
            }

            override fun onRenderStart() {
                findViewById<ImageView>(R.id.act_call_pre_iv)!!.visibility = View.GONE
                findViewById<VideoLoadingProgressbar>(R.id.act_call_pre_pbLoading)!!.visibility = View.INVISIBLE
            }
        })
        // Identity check: the texture view is moved only when it is not already in this frame. A
        // view that still has a parent cannot be added again, so it is removed from its old
        // FrameLayout first.
        if(textureView.parent !== findViewById<FrameLayout>(R.id.act_call_pre_fl)!!){
            if(textureView.parent != null){
                val parent = textureView.parent as FrameLayout
                parent.removeView(textureView)
            }
            findViewById<FrameLayout>(R.id.act_call_pre_fl)!!.addView(textureView)
        }

        videoPlayer.play(animPath)
    }

    private fun releasePlayer() {
        videoPlayer.release()
    }
}
