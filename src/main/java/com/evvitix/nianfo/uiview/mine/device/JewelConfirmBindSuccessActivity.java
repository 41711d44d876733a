/*
 * Shows the bound device's name and serial number, then swaps a progress view for a check mark
 * after one second. It also lets the user choose a count from 13 to 108, which is saved before the
 * screen closes. Clicks on the number field, the start button and the main layout all reach
 * onClick. Tapping the layout hides the keyboard and moves focus away from the field. Because the
 * back key is swallowed, a valid number followed by the start button is the only way this code
 * leaves the screen.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.Logger;

//绑定成功设置
public class JewelConfirmBindSuccessActivity extends BaseActivity {
    @BindView(R.id.connectfinish_et_number)
    EditText etNumber;
    @BindView(R.id.connectfinish_btn_start)
    View focusView;
    private WenDeviceModel device;
    private Handler handler;
    @Override
    protected void setStatusBarWhite() {
        super.setStatusBar(getResources().getColor(R.color.bindBGColor), 0, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_confirm_bind_success);
    }

    @Override
    protected void initView() {
        // Expects a WenDeviceModel under the "wendevice" extra; without it device is null and the
        // next line throws.
        device = (WenDeviceModel) getIntent().getSerializableExtra("wendevice");
        //设备名
        ((TextView) findViewById(R.id.connectfinish_tv_name)).setText(device.getName());
        //设备地址
        ((TextView) findViewById(R.id.connectfinish_tv_address)).setText(device.getSerialNum());
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CYRALIN_STATUS);

        // Puts the cursor after any preset text so typing appends to it.
        etNumber.setSelection(etNumber.getText().length());
        etNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logger.log("onFocusChange hasFocus = " + hasFocus);
                // The cursor shows only while the field has focus, which clearNumberFocus removes.
                etNumber.setCursorVisible(hasFocus);
            }
        });

        // Giving focus to the layout at start keeps the number field unfocused until it is tapped.
        findViewById(R.id.connnectfinish_mainlayout).requestFocus();
        handler = new Handler(getMainLooper());
        // After 1000 ms showSuccessRunnable hides the progress view and shows the hook view.
        handler.postDelayed(showSuccessRunnable, 1000);
    }

    private Runnable showSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            findViewById(R.id.connnectfinish_progress).setVisibility(View.GONE);
            findViewById(R.id.connnectfinish_hookview).setVisibility(View.VISIBLE);
        }
    };

    @Override
    @OnClick({R.id.connectfinish_btn_start, R.id.connectfinish_et_number, R.id.connnectfinish_mainlayout})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.connnectfinish_mainlayout:
                clearNumberFocus();
                break;
            case R.id.connectfinish_btn_start:
                int value = CommUtils.getIntValue(etNumber);
                // Out-of-range input shows a toast and keeps the screen open; 12 and 109 are
                // rejected, while 13 and 108 are accepted.
                if(value < 13 || value > 108){
                    showToast("自定义范围: 13 ~ 108");
                    return;
                }

                // Above 15 the first argument is 2, otherwise 1: 16 gives CountModel(2, 4, 16) and
                // 14 gives CountModel(1, 4, 14).
                CountModel count= value>15?new CountModel(2, 4, value):new CountModel(1, 4, value);
                DatabaseHelper.getInstance().saveCount(count);

                // Calls the superclass because this class's onBackPressed is empty, so this is how
                // the screen closes after saving.
                super.onBackPressed();
                break;
            case R.id.connectfinish_et_number:
                // clearNumberFocus makes the field unfocusable, so a tap must enable focus again
                // before the keyboard is shown for it.
                etNumber.setFocusable(true);
                CommUtils.showSoftInput(this, etNumber);
                break;
        }
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }


    //绑定页面空白处点击
    private void clearNumberFocus(){
        // Hides the keyboard, drops focus from the number field and makes it unfocusable, then
        // hands focus to the start button bound as focusView.
        CommUtils.hideSoftInput(this);
        etNumber.clearFocus();
        etNumber.setFocusable(false);
        focusView.requestFocus();
    }

}
