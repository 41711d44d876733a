/*
 * Sorts device models by click count from highest to lowest, so sorting a list with it puts the
 * most-clicked devices first.
 */
package com.evvitix.nianfo.uiview.mine.device;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.Comparator;

public class ClickNumComparator implements Comparator<WenDeviceModel> {

    @Override
    public int compare(WenDeviceModel model1, WenDeviceModel model2) {
        double int1 = clickNumOf(model1);
        double int2 = clickNumOf(model2);
        // Equal counts give 0, and a larger count sorts earlier: for counts 5 and 3 the result is
        // -1, so 5 comes before 3.
        return int1 == int2 ? 0 : (int1 > int2 ? -1 : 1);
    }

    private double clickNumOf(WenDeviceModel model){
        return model.getClickNum();
    }
}
