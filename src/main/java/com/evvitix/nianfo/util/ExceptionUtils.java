/*
 * Turns a Throwable into log text, either the full stack trace or one line of class name and
 * message. A null Throwable gives an empty string.
 */
package com.evvitix.nianfo.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A Throwable as text, for the log.
 */
public class ExceptionUtils {

    public static String getStackTraceString(Throwable e) {
        if (e == null) return "";
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getErrorInfo(Throwable e) {
        // Uses the simple name only, so an IOException with message x gives "IOException: x". A
        // null message prints as "null".
        return e == null ? "" : e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
