package com.evvitix.nianfo.custom.window

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.evvitix.nianfo.R
import com.evvitix.nianfo.databinding.DialogTeachCountBinding
import com.evvitix.nianfo.helper.DatabaseHelper

/**
 * Full-screen page teaching counting by tapping the phone, shown once: only until it is marked
 * taught.
 */
class DialogTeachCount @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        fun show(context: Context) {
            val windowView = DialogTeachCount(context)
            val dialog = Dialog(context, R.style.Dialog_Fullscreen_3)
            dialog.setContentView(windowView)
            windowView.setDialog(dialog)
        }
    }

    private val binding = DialogTeachCountBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDialog(dialog: Dialog) {
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Back and outside taps are off, so closeBtn is the only way out.
        dialog.setCancelable(false)
        binding.closeBtn.setOnClickListener { dialog.dismiss() }
        if (DatabaseHelper.getInstance().needsPhoneCounterTeach()) {
            DatabaseHelper.getInstance().markPhoneCounterTaught()
            dialog.show()
        }
    }
}
