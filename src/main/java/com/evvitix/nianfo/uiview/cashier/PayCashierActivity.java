/*
 * Runs the cashier screen for one order, which arrives as a CashierModel launch parameter along
 * with the screen to open afterwards. A channel button records the channel and asks the presenter
 * for pay info; the presenter answers through onSuccess, which starts the payment with a WeChat
 * callback or a NoOpPaymentCallback. A WeChat result arrives as an event and goes back to the
 * presenter as an error or a success. showPayInfo with a PayInfoModel opens the target screen,
 * posts a pay-success event and closes this one. The loading window opens in onLoadStart and
 * closes in onFinish or on a WeChat result.
 */
package com.evvitix.nianfo.uiview.cashier;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.model.CashierModel;
import com.evvitix.nianfo.model.PayInfoModel;
import com.evvitix.nianfo.model.PayModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.cashier.payment.PaymentPresenter;
import com.evvitix.nianfo.uiview.cashier.payment.PaymentPresenterImpl;
import com.evvitix.nianfo.uiview.cashier.payment.channel.NoOpPaymentCallback;
import com.evvitix.nianfo.uiview.cashier.payment.channel.WechatPayCallback;
import com.evvitix.nianfo.uiview.cashier.view.PaymentView;
import com.evvitix.nianfo.util.EventPoster;

/**
 * 微信/支付宝选择支付。
 */
public class PayCashierActivity extends BaseActivity implements PaymentView
{
	private PaymentPresenter presenter;
	private CashierModel cashierModel;

	private LoadingWindow loadingDialog;
	/**
	 * Set by the last payment button pressed. onSuccess reads it later to choose the callback,
	 * so it is assigned before queryPayInfo.
	 */
	private boolean payByWechat = true;

	@Override
	protected void initView()
	{
		setTitle(R.string.pay_cashier_title);

		loadingDialog = new LoadingWindow(this);
		presenter = new PaymentPresenterImpl(this);

		// 获取Activity之间传递的参数
        cashierModel = (CashierModel) ActivityLauncher.getSerialParams(this);
	}

	/**
	 * 触发一个具体的支付。可能是微信支付、可能是支付宝支付
	 */
	@Override
	public void onSuccess(Object data)
	{
		// payByWechat comes from the button that started this flow; for example, tapping Alipay
		// leaves it false, so the data goes to a NoOpPaymentCallback.
		presenter.pay(payByWechat ? new WechatPayCallback(this) : new NoOpPaymentCallback(), data);
	}

	@Override
	public void onFinish()
	{
		loadingDialog.dismiss();
	}

	@Override
	public void showError(int errCode, String errMsg)
	{
		showToast(errMsg);
	}

	@OnClick(
	{ R.id.pay_btn_wechat, R.id.pay_btn_alipay })
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			case R.id.pay_btn_wechat:
			{
				payByWechat = true;
				// The request takes its order number from the CashierModel read in initView, so
				// initView must have run before any tap.
				presenter.queryPayInfo(new PayModel(PayModel.PAY_WECHAT, cashierModel.getOrderNo()));
			}
			break;

			case R.id.pay_btn_alipay:
			{
				payByWechat = false;
				presenter.queryPayInfo(new PayModel(PayModel.PAY_ALIPAY, cashierModel.getOrderNo()));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_cashier);
	}

	@Override
	public void onEvent(BaseEvent event)
	{
		// Events of any other type are ignored here.
		if(event.getType() == BaseEvent.EventType.EVENT_TYPE_WECHAT_PAY_RESULT)
		{
			loadingDialog.dismiss();

			// The event data is cast to the WeChat SDK BaseResp; the code expects this event type
			// always to carry one.
			BaseResp resp = (BaseResp) event.getData();
			// A WeChat result code other than these three only dismisses the loading window.
			if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
			{
				presenter.onError(2, "用户取消支付");
			}
			else if(resp.errCode == BaseResp.ErrCode.ERR_COMM)
			{
				presenter.onError(3, "支付失败");
			}
			else if(resp.errCode == BaseResp.ErrCode.ERR_OK)
			{
				// 支付成功
				presenter.onPaySuccess(null);
			}
		}
	}

	@Override
	public void onError(int errCode, String errMsg)
	{
		showToast(errMsg);
	}

	@Override
	public void showPayInfo(Object data)
	{
		// Data of any other type leaves the screen open and posts nothing.
		if(data instanceof PayInfoModel)
		{
			// Without a target activity, the pay-success event is still posted and the screen
			// still closes.
			if(cashierModel.getTargetActivity() != null)
			{
				String activityName = cashierModel.getTargetActivity().getSimpleName();
				if(activityName.equals("BeadsShareActivity"))
				{
					ActivityLauncher.startActivity(PayCashierActivity.this, cashierModel.getTargetActivity(), cashierModel.getData(), ActivityLauncher.REQUEST_CODE_PAY_TARGET);
				}
				else if(activityName.equals("PaySuccessActivity"))
				{
					// Only this branch passes the prayer order from the pay info, which
					// PaySuccessActivity reads back as a PrayerOrderBean; the BeadsShareActivity
					// and fallback branches pass the same CashierModel data.
					ActivityLauncher.startActivity(PayCashierActivity.this, cashierModel.getTargetActivity(), ((PayInfoModel) data).getPrayerOrder(), ActivityLauncher.REQUEST_CODE_PAY_TARGET);
				}
				else
				{
					ActivityLauncher.startActivity(PayCashierActivity.this, cashierModel.getTargetActivity(), cashierModel.getData(), ActivityLauncher.REQUEST_CODE_PAY_TARGET);
				}
			}

			// 通知支付成功
			EventPoster.post(BaseEvent.EventType.EVENT_TYPE_PAY_SUCCESS);

			// 结束当前页面
			finish();
		}
	}

	@Override
	public void onLoadStart()
	{
		loadingDialog.show();
	}
}
