/*
 * Lets the user pick one of four jewel icons and saves the choice at once. initView reads the
 * JewelModel, checks the radio button for its icon code and only then attaches the listener. On a
 * change, the listener sets the code, clears the icon path, saves the model and closes with
 * RESULT_OK.
 */
package com.evvitix.nianfo.uiview.mine.device;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;

public class JewelSettingsIconActivity extends BaseActivity {
    @BindView(R.id.jewelicon_radiogroup)
    RadioGroup mIconRadioGroup;

    private JewelModel jewelModel;

    @Override
    protected void initView() {
        jewelModel = (JewelModel) ActivityLauncher.getSerialParams(this);

        // Codes 0, 1 and 2 map to beads, bracelets and ring; any other value, including 3, selects
        // necklace.
        int resId = jewelModel.getIcon() == 0 ? R.id.jewelicon_rd_beads : (jewelModel.getIcon() == 1 ? R.id.jewelicon_rd_bracelets :
                (jewelModel.getIcon() == 2 ? R.id.jewelicon_rd_ring : R.id.jewelicon_rd_necklace));

        mIconRadioGroup.check(resId);
        // Attached after check(), so the initial selection does not trigger a save and close.
        mIconRadioGroup.setOnCheckedChangeListener(iconListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jewel_settings_icon);

        setTitle(R.string.jewel_icon);
    }

    private RadioGroup.OnCheckedChangeListener iconListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(checkedId == R.id.jewelicon_rd_beads){
                jewelModel.setIcon(0);
            }else if(checkedId == R.id.jewelicon_rd_bracelets){
                jewelModel.setIcon(1);
            }else if(checkedId == R.id.jewelicon_rd_ring){
                jewelModel.setIcon(2);
            }else if(checkedId == R.id.jewelicon_rd_necklace){
                jewelModel.setIcon(3);
            }
            // iconPath is cleared on every pick, whichever button was chosen.
            jewelModel.setIconPath(null);

            DatabaseHelper.getInstance().saveJewel(jewelModel);

            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    };
}
