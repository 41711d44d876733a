/*
 * Marks the data binding build with a build id annotation. The class itself has no members.
 */
package com.evvitix.nianfo;

import android.databinding.BindingBuildInfo;


@BindingBuildInfo(buildId = "nianfo-1.4.9")
public class BindingInfo {
}
