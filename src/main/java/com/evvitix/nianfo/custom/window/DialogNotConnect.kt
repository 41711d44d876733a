/*
 * Full-screen, non-cancelable dialog offering three actions: connect a device, buy beads, or get
 * beads. show() builds the view and Dialog. setDialog then sizes the window, shrinks the header
 * margin on wide screens, wires every button and shows the dialog. Each button dismisses the
 * dialog first. Connect asks for location permission, checks that location services are on, then
 * opens either a device search or the settings of the stored JewelModel. The context given to show
 * is cast to Activity in several places, so it must be an Activity or those casts throw.
 */
package com.evvitix.nianfo.custom.window

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.support.v7.app.AlertDialog
import com.elnono.permission.util.lib.PermissionManager
import com.evvitix.nianfo.R
import com.evvitix.nianfo.databinding.DialogNotConnectBinding
import com.evvitix.nianfo.helper.DatabaseHelper
import com.evvitix.nianfo.helper.DeviceUtils
import com.evvitix.nianfo.model.DataModel
import com.evvitix.nianfo.model.JewelModel
import com.evvitix.nianfo.uiview.ActivityLauncher
import com.evvitix.nianfo.uiview.mine.device.JewelSearchActivity
import com.evvitix.nianfo.uiview.mine.device.JewelSettingsActivity
import com.evvitix.nianfo.util.CommUtils
import com.evvitix.nianfo.util.ToastUtils

class DialogNotConnect @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        fun show(context: Context) {
            val windowView = DialogNotConnect(context)
            val dialog = Dialog(context, R.style.Dialog_Fullscreen_3)
            dialog.setContentView(windowView)
            dialog.setCancelable(false)
            windowView.setDialog(dialog)
        }
    }

    private val TAG = "DialogNotConnect-->"
    private lateinit var mContext: Context
    private lateinit var binding: DialogNotConnectBinding

    init {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        binding = DialogNotConnectBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setDialog(dialog: Dialog) {
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setCancelable(false)
        // Fails with a ClassCastException if the dialog was created from a non-Activity context.
        val screen = CommUtils.getScreenSize(mContext as Activity)
        // Smaller header top margin when the screen is no taller than it is wide
        if (screen.y / screen.x <= 1) {
            // The cast assumes headLy sits inside a LinearLayout. Assigning the params back makes
            // the new margin take effect.
            val layoutParams = binding.headLy.layoutParams as LinearLayout.LayoutParams
            // The margin is in raw pixels.
            layoutParams.topMargin = 10
            binding.headLy.layoutParams = layoutParams
        }
        binding.closeBtn.setOnClickListener(DismissClickListener(dialog))
        // The dialog is dismissed before the permission request, so it is gone whatever the
        // permission result.
        binding.connectBtn.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // Fine and coarse location are requested together, and onGranted runs only through
                // the callback.
                PermissionManager.getInstance()
                    .request(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                        object : PermissionManager.PermissionCallback {
                            override fun onRequesting(vararg strings: String) {
                            }

                            // Cancelling and denying give the same toast and go no further.
                            override fun onCancelled(vararg strings: String) {
                                ToastUtils.showText(
                                    mContext,
                                    mContext.resources.getString(R.string.require_gps_permission)
                                )
                            }

                            override fun onGranted() {
                                // Permission alone is not enough: if location services are off,
                                // the user is pointed to settings and the connect flow stops.
                                if (!DeviceUtils.isLocationEnabled(mContext)) {
                                    openGPSSettings(mContext as Activity)
                                    return
                                }
                                // A stored JewelModel decides the path: with none, a device search
                                // starts; with one, its settings screen opens with the model and a
                                // request code.
                                val jewelModel: JewelModel? = DatabaseHelper.getInstance().jewelModel
                                if (jewelModel == null) {
                                    mContext.startActivity(Intent(context, JewelSearchActivity::class.java))
                                } else {
                                    ActivityLauncher.startActivity(
                                        mContext as Activity,
                                        JewelSettingsActivity::class.java,
                                        jewelModel,
                                        ActivityLauncher.REQUEST_CODE_JEWEL_SETTINGS
                                    )
                                }
                            }

                            override fun onDenied(vararg strings: String) {
                                ToastUtils.showText(
                                    mContext,
                                    mContext.resources.getString(R.string.require_gps_permission)
                                )
                            }
                        })

            }
        })
        // Opens a web page chosen by the "H5_PRAYER_BEADS_BUY" data key. The looked-up model may
        // be null and is passed on unchanged.
        binding.buyBeadsBtn.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()

                val dataModel: DataModel? = DatabaseHelper.getInstance().getDataModel("H5_PRAYER_BEADS_BUY")
                ActivityLauncher.openDataWebView(context, dataModel)
            }
        })
        // Same flow as the buy button, with the "H5_PRAYER_GET_BEADS" data key.
        binding.getBeadsBtn.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
                val dataModel: DataModel? = DatabaseHelper.getInstance().getDataModel("H5_PRAYER_GET_BEADS")
                ActivityLauncher.openDataWebView(context, dataModel)
            }
        })
        // Shown on every call, with no stored flag checked.
        dialog.show()
    }


    /**
     * Prompts the user to open location settings. The positive button launches the system settings
     * screen, while the negative button and back only close the prompt.
     */
    private fun openGPSSettings(activity: Activity) {
        AlertDialog.Builder(activity).setTitle(R.string.settings).setMessage(R.string.gps_not_open)
            .setPositiveButton(R.string.go_set, OpenLocationSettingsListener(activity))
            .setNegativeButton(R.string.cancel, null).setCancelable(true).show()
    }

    /**
     * Holds the activity used to launch the system location settings screen.
     */
    private class OpenLocationSettingsListener constructor(private val activity: Activity) :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity.startActivity(intent)
        }
    }


    /**
     * Holds the dialog so the close button can dismiss it without other actions.
     */
    private class DismissClickListener constructor(private val dialog: Dialog) :
        OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }

}
