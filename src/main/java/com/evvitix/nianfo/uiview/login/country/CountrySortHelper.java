/*
 * Works out index letters for country names and filters country lists by search text.
 * getSortLetter converts the name through CharacterParser and takes the first character;
 * getFirstLetter uses the trimmed name directly. Both give an uppercase letter A–Z, or "#" for any
 * other character. filterCountries treats input that starts with a digit or "+" as a dialing code,
 * and otherwise matches it against names, sort keys and spellings.
 */
package com.evvitix.nianfo.uiview.login.country;

import com.evvitix.nianfo.model.CountrySortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySortHelper {
	CharacterParser mCharacterParser;

	String          CHINESE_REGEX = "[\\u4E00-\\u9FA5]+";

	public CountrySortHelper() {
		mCharacterParser = CharacterParser.getInstance();
	}

	public String getSortLetter(String name) {

		String letter = "#";

		if (name == null) {
			return letter;
		}

		String pinyin = mCharacterParser.convert(name);

		// For example, a name converted to "zhongguo" gives "Z", and one starting with a digit
		// ends as "#".
		letter = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);

		if (letter.matches("[A-Z]")) {
			letter = letter.toUpperCase(Locale.CHINESE);
		} else {
			letter = "#";
		}

		return letter;

	}

	/**
	 * 取首字母
	 */
	public String getFirstLetter(String name) {
		// A null or blank name gives null here, not "#".
		if (name == null || "".equals(name.trim()))
			return null;
		String letter = name.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
		if (letter.matches("[A-Z]")) {
			letter = letter.toUpperCase(Locale.CHINESE);
		} else {
			letter = "#";
		}
		return letter;
	}

	public List<CountrySortModel> filterCountries(String data, List<CountrySortModel> countrys) {

		List<CountrySortModel> filterDateList = new ArrayList<CountrySortModel>();
		if (data.matches("^([0-9]|[/+]).*")) {
			// Dashes and whitespace are removed for the number check, so "+86 10-1" becomes
			// "+86101". The name check still uses the raw input.
			String number = data.replaceAll("\\-|\\s", "");

			for (CountrySortModel sortModel : countrys) {
				if (sortModel.countryName == null)
					continue;
				if (sortModel.simpleCountryNumber.contains(number) || sortModel.countryName.contains(data)) {
					// The contains check keeps each matching model once in the result.
					if (!filterDateList.contains(sortModel)) {
						filterDateList.add(sortModel);
					}
				}
			}
		} else {
			for (CountrySortModel sortModel : countrys) {
				// Here entries with no number or no name are skipped; the numeric branch only
				// skips a missing name.
				if (sortModel.countryNumber == null)
					continue;
				if (sortModel.countryName == null)
					continue;
				// Matching ignores case under the Chinese locale. Spaces are removed from the sort
				// key but not from the query.
				if (sortModel.countryName.toLowerCase(Locale.CHINESE).contains(data.toLowerCase(Locale.CHINESE))
						|| sortModel.countrySortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
						.contains(data.toLowerCase(Locale.CHINESE))
						|| sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE)
						.contains(data.toLowerCase(Locale.CHINESE))
						|| sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE)
						.contains(data.toLowerCase(Locale.CHINESE))) {
					if (!filterDateList.contains(sortModel)) {
						filterDateList.add(sortModel);
					}
				}
			}
		}
		return filterDateList;
	}
}
