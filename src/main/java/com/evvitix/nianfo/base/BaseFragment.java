/*
 * Base fragment that inflates the layout named by getLayoutId and binds ButterKnife fields to it.
 * Once the activity exists it registers with EventBus and then calls initView; it unregisters in
 * onDestroyView. findViewById and setTitle work on the fragment's root view, so they only work
 * while that view exists.
 */
package com.evvitix.nianfo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.util.CommUtils;

import de.greenrobot.event.EventBus;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public abstract void initView();

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        CommUtils.applyLocale(getActivity());
        int layoutId = getLayoutId();
        // Inflated without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        View v = LayoutInflater.from(getContext())
                .inflate(layoutId, null, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onClick(View v) {
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView. A subclass overriding either must call super to
        // keep the pair balanced.
        EventBus
                .getDefault()
                .register(this);
        // onActivityCreated follows onCreateView, so bound views already exist here.
        initView();
    }

    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus
                .getDefault()
                .unregister(this);
    }


    public void onEvent(BaseEvent event) {
    }

    public void setTitle(CharSequence title) {
        // A layout without fmbase_tv_title leaves the title unchanged.
        TextView titleTextView = (TextView) getView().findViewById(R.id.fmbase_tv_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // getActivity() must be non-null, so this only works while the fragment is attached.
        getActivity().overridePendingTransition(R.anim.activity_enter_next_anim, R.anim.activity_out_up_anim);
    }

    public void onViewReady() {
    }
}
