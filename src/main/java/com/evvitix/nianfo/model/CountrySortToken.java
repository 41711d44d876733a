/*
 * Serializable set of spelling and Chinese-name strings for a country, all starting empty instead
 * of null.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class CountrySortToken implements Serializable {
    public String simpleSpell = "";
    public String wholeSpell = "";
    public String chName = "";

    public CountrySortToken() {
    }
}
