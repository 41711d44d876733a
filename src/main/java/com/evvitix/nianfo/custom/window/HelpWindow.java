/*
 * Shows a full-screen help dialog that lists the strings of the bindhelp_arrays resource and
 * closes from its close button. Each show reloads the array into a new adapter before the base
 * class displays the dialog.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;
import com.evvitix.nianfo.uiview.mine.device.bind.BindHelpAdapter;

import java.util.Arrays;

public class HelpWindow extends BaseDialog{
    @BindView(R.id.help_listview)
    ListView helpView;

    public HelpWindow(Context context) {
        super(context,false,true);
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        setWindowSize(true, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, R.layout.window_help_layout,null);
    }

    /**
     * The adapter is set before super.show, so the list is already filled when the dialog appears;
     * each later show rebuilds it from the resource.
     */
    @Override
    public void show() {
        String[] helpText = context.getResources().getStringArray(R.array.bindhelp_arrays);
        BindHelpAdapter adapter = new BindHelpAdapter(context,Arrays.asList(helpText));
        helpView.setAdapter(adapter);
        super.show();
    }

    @Override
    @OnClick(R.id.help_btn_close)
    public void onClick(View view) {
        dismiss();
    }
}
