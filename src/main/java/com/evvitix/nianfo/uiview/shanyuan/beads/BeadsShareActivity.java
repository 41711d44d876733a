/*
 * Shows a beads order from a BeadsShareModel passed through ActivityLauncher. The screen has a
 * coloured remaining-count line, a QR image that Glide loads from ApiConfig.orderQrUrl formatted
 * with the order number, and buttons to open the details list, share a WeChat mini-program card
 * through UMeng, or close. shareListener shows a LoadingWindow when sharing starts and dismisses
 * it with a toast on success, failure or cancel. onActivityResult forwards results to UMShareAPI
 * so UMeng can deliver those callbacks.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.datautils.ApiConfig;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.BeadsShareModel;
import com.evvitix.nianfo.model.WechatShareModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;

public class BeadsShareActivity extends BaseActivity {

	@BindView(R.id.fmbase_btn_submit)
	TextView tvSubmit;
	private BeadsShareModel shareModel;
	private LoadingWindow loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beads_share);
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.activity_beads_share_title);
		shareModel=(BeadsShareModel) ActivityLauncher.getSerialParams(this);
		// For type 1 the back button is hidden and the title-bar button is shown as "finish"; its
		// click calls onBackPressed.
		if(shareModel.getType()==1){
			findViewById(R.id.lin_btn_back).setVisibility(View.GONE);
			tvSubmit.setVisibility(View.VISIBLE);
			tvSubmit.setText(R.string.text_finish);
		}else{
			findViewById(R.id.lin_btn_back).setVisibility(View.VISIBLE);
		}

		TextView listTv=(TextView) findViewById(R.id.beadsshare_btn_list);
		listTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		TextView tvRemain=(TextView) findViewById(R.id.beadsshare_tv_remain);
		// The remaining count is wrapped in a font tag and passed as the format argument of
		// remain_tips. Html.fromHtml then renders it in colour, and a full-width comma is appended
		// after the formatted text.
		tvRemain.setText(Html.fromHtml(this.getString(R.string.remain_tips, "<font color=\"#FFA743\">"+shareModel.getRemain()+"</font>")+"，"));

		// orderQrUrl is a format string whose placeholder receives the order number.
		Glide.with(this).load(String.format(ApiConfig.orderQrUrl
				,shareModel.getOrderNo()))
				.into((ImageView) findViewById(R.id.beadsshare_iv_qr));
		loadingDialog=new LoadingWindow(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UMeng needs this result to finish the WeChat share and call shareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume(){
		super.onResume();
		// Dismisses a loading window that is still up when the user comes back to this screen,
		// whether or not a share callback arrived.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	@Override
	@OnClick({R.id.fmbase_btn_submit, R.id.beadsshare_btn_submit, R.id.beadsshare_btn_list})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.beadsshare_btn_list:
			// Passes the same order model on to the details list, with -1 as the request code.
			ActivityLauncher.startActivity(this, BeadsDetailsListActivity.class,shareModel,-1);
			break;
		case R.id.beadsshare_btn_submit:
			// This local WechatShareModel shadows the shareModel field, so the order number below
			// is read through this.shareModel.
			WechatShareModel shareModel=DatabaseHelper.getInstance().getShareModel();
			UMMin web = new UMMin("http://share.example/foyun/apply");
			web.setThumb(new UMImage(this, shareModel.getBeadsShareImg()));
			web.setTitle(shareModel.getBeadsShareTitle());
			web.setDescription(shareModel.getBeadsShareDesc());
			// Appends the order number as a query parameter to the mini-program page path taken
			// from the stored share settings.
			web.setPath(shareModel.getBeadsSharePath()+"?orderNo="+this.shareModel.getOrderNo());
			web.setUserName("MINI_PROGRAM_USER_NAME");
			ShareAction shareAction = new ShareAction(this);
			shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
			shareAction.withMedia(web);
			shareAction.setCallback(shareListener);
			shareAction.share();
			break;
		case R.id.fmbase_btn_submit:
			onBackPressed();
			break;
		default:
			break;
		}
	}


	/**
	 * Each end state dismisses the loading window that onStart showed, then reports the outcome in
	 * a toast.
	 */
	private UMShareListener shareListener = new UMShareListener() {


		/**
		 * 分享开始的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
			loadingDialog.show();
		}

		/**
		 * 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			loadingDialog.dismiss();
			BeadsShareActivity.this.showToast(BeadsShareActivity.this.getString(R.string.share_success));
		}


		/**
		 * 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			loadingDialog.dismiss();
			BeadsShareActivity.this.showToast(BeadsShareActivity.this.getString(R.string.share_failed));

		}

		/**
		 * 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			loadingDialog.dismiss();
			BeadsShareActivity.this.showToast(BeadsShareActivity.this.getString(R.string.share_cancel));
		}
	};


}
