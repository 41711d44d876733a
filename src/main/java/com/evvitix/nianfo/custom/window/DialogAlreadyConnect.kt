/*
 * Builds a full-screen, non-cancelable dialog from an inflated layout and shows it only while a
 * stored flag in DatabaseHelper says it has not been taught yet. show() creates the view and the
 * Dialog, then setDialog sizes the window and wires the close button. setDialog also decides
 * whether to show it.
 */
package com.evvitix.nianfo.custom.window

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.RelativeLayout
import com.evvitix.nianfo.R
import com.evvitix.nianfo.databinding.DialogAlreadyConnectBinding
import com.evvitix.nianfo.helper.DatabaseHelper

class DialogAlreadyConnect @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        fun show(context: Context) {
            val windowView = DialogAlreadyConnect(context)
            val dialog = Dialog(context, R.style.Dialog_Fullscreen_3)
            dialog.setContentView(windowView)
            dialog.setCancelable(false)
            // Showing is left to setDialog, so this call may create the dialog without ever
            // displaying it.
            windowView.setDialog(dialog)
        }
    }

    private val TAG = "DialogAlreadyConnect-->"
    private lateinit var mContext: Context
    private lateinit var binding: DialogAlreadyConnectBinding


    init {
        init(context)
    }


    private fun init(context: Context) {
        mContext = context
        // The layout is attached into this RelativeLayout, which becomes the dialog's content.
        binding = DialogAlreadyConnectBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setDialog(dialog: Dialog) {
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setCancelable(false)
        binding.closeBtn.setOnClickListener(DismissClickListener(dialog))
        if (DatabaseHelper.getInstance().shouldShowZhuTeach()) {
            // The flag is marked before showing, so every later call skips the dialog whether or
            // not the user closes it.
            DatabaseHelper.getInstance().markZhuCounterTaught()
            dialog.show()
        }
    }

    /**
     * Holds the dialog so the close button can dismiss it.
     */
    private class DismissClickListener constructor(private val dialog: Dialog) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }


}
