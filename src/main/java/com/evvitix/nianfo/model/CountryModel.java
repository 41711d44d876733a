/*
 * Holds a country's name, number and sort key, and derives a copy of the number with hyphens and
 * whitespace removed.
 */
package com.evvitix.nianfo.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class CountryModel implements Serializable {
    public String countryName;
    public String countryNumber;
    public String simpleCountryNumber;
    public Drawable contactPhoto;
    public String countrySortKey;

    public CountryModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;

        // With a null number, simpleCountryNumber stays null. Returning here avoids calling
        // replaceAll on null.
        if (this.countryNumber == null) {
            return;
        }

        // For example, "+1-684" becomes "+1684" and "+86 10" becomes "+8610".
        this.simpleCountryNumber = this.countryNumber.replaceAll("\\-|\\s", "");
    }
}
