/*
 * Holds binding property ids. ALL is 0, the id that DataBinderMapperImpl maps to the name _all.
 */
package com.evvitix.nianfo;


public class BrIds {

    public static final int ALL = 0;
}
