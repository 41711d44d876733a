/*
 * Renames a jewel device. On submit, the trimmed name is length-checked, written to the model and,
 * when the device is connected, sent to the device and saved. A text watcher keeps submit enabled
 * only for a non-empty trimmed name that differs from the current one. It shows the clear button
 * only when there is text.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.cyralin.client.DeviceClient;
import app.cyralin.client.CyraLinManager;
import bluetooth.command.BaseCommand;
import bluetooth.command.Commands;
import bluetooth.command.TextCommand;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventDispatcher;

public class JewelSettingsNameActivity extends BaseActivity {

    @BindView(R.id.jewelname_et_name)
    EditText mEtName;
    @BindView(R.id.jewelname_btn_clear)
    View mBtnClear;
    @BindView(R.id.jewelname_btn_submit)
    View mBtnSubmit;

    private JewelModel jewelModel;

    private TextWatcher nameWatcher = new SimpleTextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = (s + "").trim();
            // For example, with current name "A", typing " A " trims to "A" and leaves submit
            // disabled.
            boolean editable = !TextUtils.isEmpty(name) && !name.equals(jewelModel.getName());
            mBtnSubmit.setEnabled(editable);
            mBtnClear.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Sends three commands in order: the name text, then NAME_APPLY, then NAME_SAVE. The model is
     * saved and RESULT_OK set only when the device is connected. Otherwise a toast appears and
     * nothing is saved, and the screen closes in both cases.
     */
    private void applyNameToDevice() {
        CyraLinManager bleManager = CyraLinManager.getInstance();
        DeviceClient bleDevice = bleManager.getClient(jewelModel.getAddress());
        if(bleDevice != null && bleDevice.isConnected()) {
            EventDispatcher.dispatch(bleDevice, new BaseCommand[]{new TextCommand.TextBuilder().setText(jewelModel.getName()).build()});
            EventDispatcher.dispatch(bleDevice, new BaseCommand[]{Commands.NAME_APPLY});
            EventDispatcher.dispatch(bleDevice, new BaseCommand[]{Commands.NAME_SAVE});

            DatabaseHelper.getInstance().saveJewel(jewelModel);
            setResult(Activity.RESULT_OK);
        }else{
            showToast(R.string.jewel_name_unconnected);
        }
        onBackPressed();
    }

    @Override
    protected void initView() {
        setTitle(R.string.jewel_name);

        jewelModel = (JewelModel) getIntent().getSerializableExtra("serial_params");

        // Added before setText, so it runs for the initial name: submit starts disabled because
        // the name equals the current one.
        mEtName.addTextChangedListener(nameWatcher);
        mEtName.setText(jewelModel.getName());
        // Puts the cursor at the end; getName must be non-null here.
        mEtName.setSelection(jewelModel.getName().length());
        CommUtils.showSoftInput(this, mEtName);
    }

    @Override
    @OnClick({R.id.jewelname_btn_clear, R.id.jewelname_btn_submit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jewelname_btn_clear: {
                mEtName.setText(null);
                return;
            }
            case R.id.jewelname_btn_submit: {
                String jewelName = mEtName.getText().toString().trim();
                // The 17-byte limit counts encoded bytes, not characters. On Android's default
                // UTF-8, 17 ASCII letters pass, but six Chinese characters take 18 bytes and are
                // rejected.
                byte[] nameByte = jewelName.getBytes();
                if(nameByte == null || nameByte.length > 17){
                    showToast(R.string.jewel_name_too_long);
                    return;
                }
                // The model is changed in memory before the connection check, so it keeps the new
                // name even when the device is not connected.
                jewelModel.setName(jewelName);

                applyNameToDevice();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_settings_name);
    }
}
