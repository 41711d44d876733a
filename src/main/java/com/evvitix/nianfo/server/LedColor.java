/*
 * Holds RGB triples for an LED, with a fixed eight-entry palette that fromIndex maps integer
 * indexes onto. The class is mutable, and the palette entries are shared objects.
 */
package com.evvitix.nianfo.server;

public class LedColor {

    public static final LedColor[] PALETTE = {
            new LedColor(0, 0, 0),
            new LedColor(0x00, 0xEE, 0xFF),
            new LedColor(0x00, 0xFF, 0x00),
            new LedColor(0xFF, 0x00, 0xEE),
            new LedColor(0xFF, 0x00, 0x00),
            new LedColor(0x00, 0x00, 0xFF),
            new LedColor(0xFF, 0xFF, 0xFF),
            new LedColor(0xEE, 0xEE, 0x00)
    };

    /**
     * Indexes outside 0..7 fall back to PALETTE[4], the (0xFF, 0x00, 0x00) entry; for example,
     * fromIndex(8) and fromIndex(-1) both return it. The shared array object is returned, so
     * calling a setter on it changes that entry for every later caller.
     */
    public static final LedColor fromIndex(int index) {
        if (index < 0 || index >= PALETTE.length)  {
            return PALETTE[4];
        }

        return PALETTE[index];
    }

    private int red;
    private int green;
    private int blue;

    public LedColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getBlue() {
        return blue;
    }

    public int getGreen() {
        return green;
    }

    public int getRed() {
        return red;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setRed(int red) {
        this.red = red;
    }
}
