/*
 * Handles clicks on a DownLoadEffectActivity screen, with one listener class serving many buttons
 * and dialogs: the action code fixed at construction picks a branch in onClick, and each branch
 * reads or changes state the activity owns, such as its binding, dialogs, download task and effect
 * store. Branches cover unlocking, leaving the screen, saving the effect as liked, network and
 * permission dialogs, and starting a download or recording. Any code outside 0 to 14 just finishes
 * the activity.
 */
package app.ui.listeners

import android.Manifest
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import androidx.core.app.ActivityCompat
import com.prisaren.videoeffect.R
import com.prisaren.videoeffect.activity.DownLoadEffectActivity
import dialog.AlertBuilder
import app.effect.AppActionListener
import app.effect.MultiActionClickListener
import utils.AppUtils

class DownloadClickListener(
    val activity: DownLoadEffectActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.logUnlockTap("premium_badge")
                activity.openPurchaseIfNotPremium()
            }
            1 -> {
                // Leaving mid-download: the warning dialog closes, any running download is
                // cancelled and the preview video is paused and suspended before finish, so
                // neither keeps working after the screen is gone.
                activity.warningDialogBuilder!!.dismiss()
                if (activity.downloadTask != null) {
                    activity.downloadTask!!.cancel()
                }
                (activity.binding!!.r as VideoView).pause()
                (activity.binding!!.r as VideoView).suspend()
                activity.finish()
            }
            2 -> {
                activity.warningDialogBuilder!!.dismiss()
            }
            3 -> {
                val buttonLike = activity.binding!!.f as Button
                // The button's tag must already hold a Boolean saying whether the effect is liked;
                // a tap flips it, for example true becomes false, the plain background returns and
                // the effect is removed from the store by its id.
                if (buttonLike.tag as Boolean) {
                    buttonLike.setBackgroundResource(R.drawable.custom_bg_button_save_effect_all)
                    buttonLike.tag = false
                    activity.effectStore!!.removeEffect(activity.effect!!.id)
                } else {
                    buttonLike.setBackgroundResource(R.drawable.custom_bg_button_check_save_effect_all)
                    buttonLike.tag = true
                    activity.effectStore!!.insertEffect(
                        activity, activity.effect!!, System.currentTimeMillis()
                    )
                }
                // This flag is written as true on both add and remove, so a reader of this
                // preference learns only that the liked list was touched.
                val sharedPreferences = activity.getSharedPreferences(
                    "KEY_LIST_LIKED_EFFECT",
                    Context.MODE_PRIVATE
                )
                val edit = sharedPreferences.edit()
                edit.putBoolean(
                    "PARAM_LIST_LIKED_EFFECT", true
                )
                edit.apply()
            }
            // Codes 4 and 5 both close the no-network dialog; 4 first sends the user to the system
            // wireless settings.
            4 -> {
                activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                activity.customDialogNoNetwork.dismiss()
            }
            5 -> {
                activity.customDialogNoNetwork.dismiss()
            }
            6 -> {
                // Builds a permission dialog whose positive and negative buttons are handled by
                // other listeners; the message view, if present, is left-aligned before showing.
                val builder = AlertBuilder(activity)
                builder.setTitle(activity.getString(R.string.permission))
                builder.setMessage(
                    activity.getString(R.string.permission_message1) + "\n" +
                        activity.getString(R.string.permission_message2)
                )
                builder.setPositiveText(
                    activity.getString(2131886596)
                )
                builder.setPositiveListener(MultiActionClickListener(builder, activity, activity, 2))
                builder.setNegativeText(activity.getString(R.string.cancel))
                builder.setNegativeListener(AppActionListener(builder, activity, 4))
                val textView = builder.messageView as TextView?
                textView?.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
                builder.show()
            }
            7 -> {
                val strings = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
                // Asks for camera and microphone together under request code 0, so the activity's
                // permission result callback sees both answers at once.
                ActivityCompat.requestPermissions(
                    activity,
                    strings,
                    0
                )
            }
            8 -> {
                activity.logUnlockTap("download")
                // Once the effect is on the device the button leads to recording, after
                // permissions are checked; otherwise it starts a download tagged "normal".
                if (activity.isEffectDownloaded()) {
                    activity.checkPermissionsAndRecord()
                } else {
                    activity.startDownloadIfAllowed("normal")
                }
            }
            9 -> {
                activity.logUnlockTap("free_unlock")
                AppUtils.handleClick(v!!, DownloadActionTask(activity, 0))
            }
            10 -> {
                activity.logUnlockTap("unlock_all")
                AppUtils.handleClick(v!!, DownloadActionTask(activity, 1))
            }
            11 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            12 -> {
                AppUtils.handleEffect(activity, activity.effect)
            }
            13 -> {
                AppUtils.handleClick(v!!, DownloadActionTask(activity, 2))
            }
            14 -> {
                val strings = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
                ActivityCompat.requestPermissions(
                    activity,
                    strings,
                    0
                )
            }
            else -> {
                activity.finish()
            }
        }
    }

}
