/*
 * Settings screen for three stored toggles, plus a version check, premium activation, feedback
 * email, rating and sharing. onClick dispatches on the clicked view's id; each toggle row flips
 * its checkbox, shows a dialog for the new state and saves it with AppUtils.setSettingValue. The
 * update and premium checks run as async tasks held in fields, so a second request is not started
 * while one is still running. A LoadingDialog held in a field is paused in onPause and resumed in
 * onResume.
 */
package com.prisaren.videoeffect.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.prisaren.videoeffect.R
import ui.binding.SettingsPanelBinding
import dialogs.CustomDialog
import dialogs.LoadingDialog
import app.model.PremiumAccount
import app.task.PremiumAccountTask
import app.task.UpdateCheckTask
import app.media.AppUtils
import app.media.AppUtils.SettingMode
import app.media.CustomToast
import app.media.Logger
import app.media.PremiumStore

class SettingsActivity : Activity(), View.OnClickListener {

  private var binding: SettingsPanelBinding? = null
  /**
   * Kept so checkNewestVersion can tell whether a check is still running.
   */
  private var versionCheckTask: UpdateCheckTask? = null
  private var premiumCheckTask: PremiumAccountTask? = null
  /**
   * Set only by the rowLayout6 branch of onClick.
   */
  private var dialog: LoadingDialog? = null

  private fun getBinding(): SettingsPanelBinding = binding!!

  /**
   * Opened by a long press on the version text: shows the app id, or "Not Available" when it is
   * null, with a button to check premium and one to email feedback with the id.
   */
  private fun checkPremiumAccount() {
    val appID = AppUtils.getOrCreateAppId(this)
    Logger.debug(SettingsActivity::class.java, "APP ID = $appID")
    val dialog = CustomDialog(this)
    dialog.setMessage(appID ?: "Not Available")
      .setTitle(getString(R.string.title_activate_premium))
      .setPositiveText(getString(R.string.btn_check_premium)).setPositiveListener {
        Logger.debug(this.javaClass, "Start check premium account")
        dialog.dismiss()
        startPremiumCheck(appID)
      }
      .setNegativeText(getString(R.string.title_send_feedback_email)).setNegativeListener {
        dialog.dismiss()
        AppUtils.sendFeedbackEmail(this@SettingsActivity, appID)
      }.show()
  }

  private fun startPremiumCheck(appId: String?) {
    // An already-premium install only gets the success toast and starts no task.
    if (PremiumStore.isPremium(this)) {
      CustomToast.createStyledToast(this, "Active Premium Account Successfully!", CustomToast.getLongDuration(),
        CustomToast.getSuccessType(), false).show()
    } else {
      // A request made while a check is still running is silently ignored.
      if (premiumCheckTask == null || premiumCheckTask!!.status === AsyncTask.Status.FINISHED) {
        premiumCheckTask = PremiumAccountTask(this, appId)
        premiumCheckTask!!.setCallback { premiumObjects: List<PremiumAccount>? ->
          if (premiumObjects != null && premiumObjects.isNotEmpty()) {
            // Only the first returned record is checked; premium is activated only when its user
            // id equals this app id.
            if (premiumObjects[0].getUserId().equals(appId)) {
              Logger.info("CONCRETE", "Active Premium Account")
              activatePremium()
            } else {
              Logger.info("CONCRETE", "This account is not a premium")
              CustomToast.createStyledToast(this@SettingsActivity, "This account is not a premium account",
                CustomToast.getLongDuration(),
                CustomToast.getWarningType(), false).show()
            }
          } else {
            // A null or empty result gets the same warning as a user id that does not match.
            Logger.info("CONCRETE", "This account is not a premium")
            CustomToast.createStyledToast(this, "This account is not a premium account", CustomToast.getLongDuration(),
              CustomToast.getWarningType(), false).show()
          }
        }
        premiumCheckTask!!.execute()
      }
    }
  }

  private fun activatePremium() {
    // Stores the premium flag locally and then confirms with a toast.
    PremiumStore.setManualPremium(this, true)
    CustomToast.createStyledToast(this, "Active Premium Account Successfully!", CustomToast.getLongDuration(),
      CustomToast.getSuccessType(), false).show()
  }

  private fun promptUpdate(newestVersion: Int) {
    val currentVersion: Long = AppUtils.getVersionCode(this)
    // -1 means the installed version is unknown, and then no dialog is shown.
    if (currentVersion != -1L) {
      // Installed 41 and newest 42 gives the update dialog; 42 and 42 gives the newest-version
      // dialog.
      if (currentVersion < newestVersion) {
        val dialog = CustomDialog(this)
        dialog.setMessage(getString(R.string.title_force_update))
          .setPositiveText(getString(R.string.btn_go_update)).setPositiveListener {
            dialog.dismiss()
            AppUtils.openStoreListing(this@SettingsActivity)
          }.setNegativeListener {
            dialog.dismiss()
          }.show()
      } else {
        // Installed is the newest version: the dialog says so and has only a close button.
        val dialog = CustomDialog(this)
        dialog.setMessage("You are using the newest version")
          .setCanceledOnTouchOutside(true)
          .setSingleButtonText("CLOSE")
          .setNeutralListener {
            dialog.dismiss()
          }
          .show()
      }
    }
  }

  private fun checkNewestVersion() {
    // Returns at once while a check is running, so repeated taps do not stack tasks.
    if (versionCheckTask != null && versionCheckTask!!.status !== AsyncTask.Status.FINISHED) {
      return
    }
    binding!!.loadingSpinner.visibility = View.VISIBLE
    versionCheckTask = UpdateCheckTask(this)
    versionCheckTask!!.setCallback { newestVersion: Int ->
      binding!!.loadingSpinner.visibility = View.INVISIBLE
      if (newestVersion > 0) {
        Logger.info("CONCRETE", "Newest android version = $newestVersion")
        promptUpdate(newestVersion)
      } else {
        Logger.info("CONCRETE", "Get newestVersion ERROR!")
      }
    }
    versionCheckTask!!.execute()
  }

  private fun getVersionName(): String {
    return try {
      // Falls back to an empty label text if the package is not found.
      packageManager.getPackageInfo(packageName, 0).versionName

    } catch (e: PackageManager.NameNotFoundException) {
      ""
    }
  }

  private fun setupViews() {
    // All rows share onClick as their listener, which tells them apart by id.
    getBinding().rowLayout3.setOnClickListener(this)
    getBinding().rowLayout1.setOnClickListener(this)
    getBinding().rowLayout7.setOnClickListener(this)
    getBinding().rowLayout6.setOnClickListener(this)
    getBinding().rowLayout2.setOnClickListener(this)
    getBinding().rowLayout4.setOnClickListener(this)
    getBinding().rowLayout5.setOnClickListener(this)
    getBinding().rowLayout.setOnClickListener(this)
    getBinding().resetButton.setOnClickListener(this)

    getBinding().versionText.text =
      String.format(getString(R.string.version), getVersionName())
    getBinding().versionText.isClickable = true
    getBinding().versionText.setOnClickListener(this)
    // Returning true consumes the long press, so the short-click handler does not also run.
    getBinding().versionText.setOnLongClickListener { v: View? ->
      checkPremiumAccount()
      true
    }

    // Checkbox to setting mapping: optionCheckBox1 is PreviewHD (rowLayout3), optionCheckBox is
    // FastMode (rowLayout1), optionCheckBox2 is XPlayer (rowLayout7).
    getBinding().optionCheckBox1.isChecked = AppUtils.getSettingValue(this, SettingMode.PreviewHD)
    getBinding().optionCheckBox.isChecked = AppUtils.getSettingValue(this, SettingMode.FastMode)
    getBinding().optionCheckBox2.isChecked = AppUtils.getSettingValue(this, SettingMode.XPlayer)
    // The XPlayer row is hidden, so it cannot be clicked here even though it has a listener.
    getBinding().rowLayout7.visibility = View.GONE
    getBinding().optionIconView2.setOnClickListener {
      startActivity(Intent(this@SettingsActivity, PurchaseActivity::class.java))
    }
    getBinding().optionIconView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_loop_rotate))
  }

  /**
   * Each toggle is flipped first, so isChecked already holds the new state when the dialog text is
   * chosen and when the value is saved.
   */
  override fun onClick(v: View) {
    if (v.id == getBinding().rowLayout3.id) {
      binding!!.optionCheckBox1.toggle()
      if (getBinding().optionCheckBox1.isChecked) {
        val dialog = CustomDialog(this)
        dialog.setMessage(getString(R.string.alert_preview_mode_on)).setPositiveText(getString(R.string.title_preview_mode) + ": ON")
          .setCanceledOnTouchOutside(true)
          .setSingleButtonText("CLOSE")
          .setNeutralListener {
            dialog.dismiss()
          }
          .show()
      } else {
        val dialog = CustomDialog(this)
        dialog.setMessage(getString(R.string.alert_preview_mode_off)).setPositiveText(getString(R.string.title_preview_mode) + ": OFF")
          .setCanceledOnTouchOutside(true)
          .setSingleButtonText("CLOSE")
          .setNeutralListener {
            dialog.dismiss()
          }
          .show()
      }
      // Saved right after show(), which does not wait for the dialog to be closed.
      AppUtils.setSettingValue(this, SettingMode.PreviewHD, binding!!.optionCheckBox1.isChecked)
    } else if (v.id == getBinding().rowLayout1.id) {
      binding!!.optionCheckBox.toggle()
      if (getBinding().optionCheckBox.isChecked) {
        val dialog = CustomDialog(this)
        dialog.setMessage(getString(R.string.alert_fast_mode_on)).setPositiveText(getString(R.string.title_fast_mode) + ": ON")
          .setCanceledOnTouchOutside(true)
          .setSingleButtonText("CLOSE")
          .setNeutralListener {
            dialog.dismiss()
          }
          .show()
      } else {
        val dialog = CustomDialog(this)
        dialog.setMessage(getString(R.string.alert_fast_mode_off)).setPositiveText(getString(R.string.title_fast_mode) + ": OFF")
          .setCanceledOnTouchOutside(true)
          .setSingleButtonText("CLOSE")
          .setNeutralListener {
            dialog.dismiss()
          }
          .show()
      }
      AppUtils.setSettingValue(this, SettingMode.FastMode, binding!!.optionCheckBox.isChecked)
    } else if (v.id == getBinding().rowLayout7.id) {
      binding!!.optionCheckBox2.toggle()
      // Only turning XPlayer on shows a dialog; turning it off is saved with no message.
      if (getBinding().optionCheckBox2.isChecked) {
        val dialog = CustomDialog(this)
        dialog.setMessage(getString(R.string.alert_xplayer_on)).setPositiveText(getString(R.string.title_xplayer) + ": ON")
          .setCanceledOnTouchOutside(true)
          .setSingleButtonText("CLOSE")
          .setNeutralListener {
            dialog.dismiss()
          }
          .show()
      }

      AppUtils.setSettingValue(this, SettingMode.XPlayer, binding!!.optionCheckBox2.isChecked)
    } else if (v.id == getBinding().rowLayout6.id) {
      // Each click creates a new LoadingDialog and replaces the field, so the lifecycle methods
      // act on the latest one.
      dialog = LoadingDialog(this)
      dialog!!.show()
    } else if (v.id == getBinding().rowLayout2.id) {
      // The feedback email here carries a fixed text, where checkPremiumAccount passes the app id.
      AppUtils.sendFeedbackEmail(this, getString(R.string.feedback_email_text))
    } else if (v.id == getBinding().rowLayout4.id) {
      AppUtils.showRateDialog(this)
    } else if (v.id == getBinding().rowLayout5.id) {
      shareApp()
    } else if (v.id == getBinding().rowLayout.id) {
      checkNewestVersion()
    } else if (v.id == getBinding().resetButton.id) {
      finish()
    } else if (v.id == getBinding().versionText.id) {
      // A short click on the version text passes null as the second argument.
      AppUtils.checkClearEffectCondition(this, null)
    }
  }

  /**
   * Shares plain text ending in a store link built from packageName, through a system chooser.
   */
  private fun shareApp() {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "text/plain"
    val shareBody = "So much fun to edit your photos and pictures. Download this free picture editor now (^O^) : https://play.google.com/store/apps/details?id=$packageName"
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
    startActivity(Intent.createChooser(shareIntent, "Share app with friends"))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = SettingsPanelBinding.inflate(layoutInflater)
    setContentView(binding!!.rootView)
    setupViews()
  }

  override fun onPause() {
    // Only a dialog that is showing is paused here and resumed in onResume.
    if (dialog != null && dialog!!.isShowing) {
      dialog!!.pause()
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    if (dialog != null && dialog!!.isShowing) {
      dialog!!.resume()
    }
  }
}
