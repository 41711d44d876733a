/*
 * Holds a permission's full name and a short name derived from it.
 */
package com.elnono.permission.util.lib;

public class PermissionName {
    private String fullName;
    private String shortName;

    public PermissionName(String fullName) {
        this.fullName = fullName;
        // The short name is the text after the last dot, e.g. "android.permission.CAMERA" gives
        // "CAMERA"; with no dot, lastIndexOf returns -1 and the whole string is kept.
        this.shortName = fullName.substring(fullName.lastIndexOf(".") + 1);
    }

    public String getFullName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
