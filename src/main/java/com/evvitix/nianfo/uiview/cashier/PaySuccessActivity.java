/*
 * Shows the amount of a paid prayer order, passed in as a PrayerOrderBean under the serial_params
 * extra, and closes through the finish button as a back press.
 */
package com.evvitix.nianfo.uiview.cashier;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.model.PayInfoModel;

public class PaySuccessActivity extends BaseActivity
{
	private PayInfoModel.PrayerOrderBean prayerOrder;

	@Override
	protected void initView()
	{
		setTitle(R.string.pay_details);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);

		// 装配需要显示的数据
		prayerOrder = (PayInfoModel.PrayerOrderBean) getIntent().getSerializableExtra("serial_params");
		// Worked example for the text below: a total due of 1999 becomes 19.99 after the float
		// division and %.2f and shows as ￥19.99; the decimal mark follows the default locale.
		TextView totalPriceTv = (TextView) findViewById(R.id.paysuccess_btn_price);

		// 显示订单的总金额。单位为分需要转换
		totalPriceTv.setText("￥" + String.format("%.2f", prayerOrder.getTotalDueAmount() * 1.0f / 100));
	}

	@Override
	@OnClick(R.id.paysuccess_btn_finish)
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.paysuccess_btn_finish:
			{
				onBackPressed();
			}
			break;
		}
	}
}
