/*
 * Holds a fixed table of four mipmap icon ids, indexed 0 to 3 in beads, bracelet, ring and
 * necklace order.
 */
package com.evvitix.nianfo.model;

import com.evvitix.nianfo.R;

public class ResModel {

    public static final int[] JEWEL_ICONS = {R.mipmap.jewel_icon_beads, R.mipmap.jewel_icon_bracelet,
            R.mipmap.jewel_icon_ring, R.mipmap.jewel_icon_necklace};

    public ResModel() {
    }
}
