/*
 * Inflates a battery row into itself, binds its label and PowerView with ButterKnife, and starts
 * at 100 percent. setPower passes the level to the PowerView and writes it as percentage text.
 */
package com.evvitix.nianfo.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitix.nianfo.R;

public class PowerLayout extends LinearLayout {

    @BindView(R.id.power_tv_elect)
    TextView mTvPower;
    @BindView(R.id.power_powerview)
    PowerView mPowerView;


    public PowerLayout(Context context) {
        super(context);
        init();
    }

    public PowerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_powerlayout_layout, this);
        // Binding must follow inflation because the views are found among the inflated children.
        // Calling setPower before binding would hit null fields.
        ButterKnife.bind(this);
        setPower(100);
    }

    public void setPower(int power) {
        // 253 shows a fixed label instead of a percentage, and a full battery view.
        mPowerView.setPower(power == 253 ? 100 : power);
        if (power == 253) {
            mTvPower.setText("充电中");
        } else {
            // Other values are shown as given, without range checks.
            mTvPower.setText(power + "%");
        }
    }
}
