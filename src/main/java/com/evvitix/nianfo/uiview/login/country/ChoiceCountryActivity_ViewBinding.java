/*
 * Butter Knife binding for the country screen. The constructor finds the sidebar, the hint text
 * and the list in the given root, and fails if any is missing or of the wrong type. unbind clears
 * those fields. The one-argument constructor binds against the activity's decor view.
 */
package com.evvitix.nianfo.uiview.login.country;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.custom.view.SideBar;

public class ChoiceCountryActivity_ViewBinding implements Unbinder {

	private ChoiceCountryActivity mTarget;

	@UiThread
	public ChoiceCountryActivity_ViewBinding(ChoiceCountryActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChoiceCountryActivity_ViewBinding(ChoiceCountryActivity target, View source) {
		this.mTarget = target;

		target.mSideBar = Utils.findRequiredViewAsType(source, R.id.country_sidebar, "field 'mSideBar'",
				SideBar.class);
		target.mSideBarDialog = Utils.findRequiredViewAsType(source, R.id.country_tv_dialog,
				"field 'mSideBarDialog'", TextView.class);
		target.mCountryListView = Utils.findRequiredViewAsType(source, R.id.country_lv_list,
				"field 'mCountryListView'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChoiceCountryActivity target = this.mTarget;
		// A second unbind throws, because the target was cleared by the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so this binding cannot unbind the same activity
		// again.
		this.mTarget = null;

		target.mSideBar = null;
		target.mSideBarDialog = null;
		target.mCountryListView = null;
	}
}
