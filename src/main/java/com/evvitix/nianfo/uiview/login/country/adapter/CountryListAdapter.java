/*
 * Adapts a list of CountrySortModel rows for a country picker, showing each country's name and
 * dialing number and a letter header above the first row of each letter group. Its SectionIndexer
 * methods work by scanning the sortLetters of the adapter's data.
 */
package com.evvitix.nianfo.uiview.login.country.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseListAdapter;
import com.evvitix.nianfo.model.CountrySortModel;

import java.util.Locale;

public class CountryListAdapter extends BaseListAdapter<CountrySortModel> implements SectionIndexer {

	public CountryListAdapter(Context context) {
		super(context);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// The '*' section maps to the top of the list. Any other section returns the first row
		// whose upper-cased first sort letter equals it, and -1 means no row matched.
		if (sectionIndex == '*') {
			return 0;
		} else {
			for (int i = 0; i < getCount(); i++) {
				char firstChar = data.get(i).sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the first sort letter, so 'A' gives 65. An empty
		// sortLetters string throws here.
		return data.get(position).sortLetters.charAt(0);
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.activity_choice_country_item;
	}

	@Override
	public void bindView(int position, ViewHolder holder, CountrySortModel item) {
		// The header shows when this row is the first row found for its own section.
		int section = getSectionForPosition(position);
		// Show the letter header only on the first item of each section
		if (position == getPositionForSection(section)) {
			holder.findViewById(R.id.country_catalog).setVisibility(View.VISIBLE);
			TextView catalogTv = (TextView) holder.findViewById(R.id.country_catalog);
			catalogTv.setText(item.sortLetters);
		} else {
			holder.findViewById(R.id.country_catalog).setVisibility(View.GONE);
		}

		TextView countryNameTv = (TextView) holder.findViewById(R.id.country_name);
		countryNameTv.setText(item.countryName);
		TextView countryNumberTv = (TextView) holder.findViewById(R.id.country_number);
		countryNumberTv.setText(item.countryNumber);
	}
}
