package com.evvitix.nianfo.model;

/**
 * The bracelet's counting mode, stored under "count_model". type 1 counts each press as one bead,
 * type 2 as a whole string of number beads; position is the picked choice (1..4 = 13, 15, 108,
 * custom).
 */
public class CountModel {

    /**
     * The fastest a hand moves beads: four a second.
     */
    private static final long MIN_BEAD_MILLIS = 250;

    private int type;
    private int position;
    private int number;

    public CountModel(int type, int position, int number) {
        this.type = type;
        this.position = position;
        this.number = number;
    }

    /**
     * The most presses that can have happened between from and to: one bead per 250 ms, or for
     * type 2 one string per 1000 * (number / 4) ms, the same pace the counting screen throttles to.
     */
    public int getMaxCountBetween(long from, long to) {
        long interval = type == 2 ? 1000L * (number / 4) : 0;
        if (interval <= 0) interval = MIN_BEAD_MILLIS;
        return (int) Math.min(Integer.MAX_VALUE, Math.max(0, to - from) / interval);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
