package com.evvitix.nianfo.model;

public class ResModel {

    /**
     * Four fixed values read by position. Reordering them changes which value each index returns.
     */
    public static final int[] JEWEL_ICONS = {2131492875, 2131492872, 2131492874, 2131492873};

    public ResModel() {
    }
}
