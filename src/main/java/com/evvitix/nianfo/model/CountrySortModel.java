/*
 * Country entry ordered by sortLetters, with "@" placed before other letters and "#" after them.
 */
package com.evvitix.nianfo.model;

public class CountrySortModel extends CountryModel implements Comparable<CountrySortModel> {

    public String sortLetters;
    public CountrySortToken sortToken = new CountrySortToken();

    public CountrySortModel(String countryName, String countryNumber, String countrySortKey) {
        super(countryName, countryNumber, countrySortKey);
    }

    @Override
    public int compareTo(CountrySortModel another) {
        // The "@" and "#" checks run before the plain string compare. For example, "@" against "A"
        // gives -1, "#" against "A" gives 1, and "B" against "A" gives a positive value.
        // sortLetters on this object must be non-null.
        if (sortLetters.equals("@") || another.sortLetters.equals("#")) {
            return -1;
        } else if (sortLetters.equals("#") || another.sortLetters.equals("@")) {
            return 1;
        } else {
            return sortLetters.compareTo(another.sortLetters);
        }
    }
}
