/*
 * Shows a dialog with a rounded, height-capped list of FruitModel items and hands the tapped item
 * to a LightSelectListener. The constructor sets up the list and its adapter; setItems then fills
 * the adapter and shows the dialog. A tap on a row or on the close button dismisses it.
 */
package com.evvitix.nianfo.custom.window;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseDialog;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.uiview.mine.blockchain.adapter.FruitAdapter;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.outline.GlobalLayoutHeightLimiter;
import com.evvitix.nianfo.outline.RoundOutlineProvider;

import java.util.List;

public class LightWindow extends BaseDialog{

    @BindView(R.id.lightwindow_listview)
    ListView listView;
    private FruitAdapter adapter;
    private LightSelectListener itemSelectListener;

    /**
     * Reads the clicked row back from the adapter by position and casts it to FruitModel. The
     * dialog closes whether or not a listener is set.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (itemSelectListener != null){
                itemSelectListener.onItemSelected((FruitModel) adapter.getItem(position));
            }
            dismiss();
        }
    };

    /**
     * setupWindow runs right after super, so listView must already be bound by the time the base
     * constructor returns.
     */
    public LightWindow(Context context) {
        super(context);
        setupWindow();
    }

    /**
     * Clips the list to a 12dp rounded outline and adds a global layout listener built with a
     * 405dp cap, which stays registered across layouts. The adapter is created here, so setItems
     * relies on the constructor having run this first.
     */
    protected void setupWindow() {
        listView.setOnItemClickListener(itemClickListener);
        listView.setOutlineProvider(new RoundOutlineProvider(CommUtils.dp2px(12.0F)));
        listView.setClipToOutline(true);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHeightLimiter(listView,CommUtils.dp2px(405.0F)));
        adapter = new FruitAdapter(context);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.lightwindow_btn_close)
    @Override
    public void onClick(View view) {
        // Checks the id so that only the close button dismisses, even if other views are routed to
        // this method.
        if (view.getId() == R.id.lightwindow_btn_close){
            dismiss();
        }
    }

    public void setItems(List<FruitModel> items){
        // Data is set before show, so the list is already filled when the dialog appears.
        adapter.setData(items);
        show();
    }

    @Override
    public View createContentView() {
        return View.inflate(context,R.layout.window_light_layout,null);
    }

    public void setItemSelectListener(LightSelectListener listener) {
        this.itemSelectListener = listener;
    }


    public interface LightSelectListener{
        void onItemSelected(FruitModel fruit);
    }
}
