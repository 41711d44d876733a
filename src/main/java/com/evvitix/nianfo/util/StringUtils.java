package com.evvitix.nianfo.util;

import android.text.Html;
import android.text.Spanned;

public class StringUtils {

    /**
     * Text with HTML markup (the coloured numbers in the count strings) as styled text.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }
}
