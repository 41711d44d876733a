package com.evvitix.nianfo;

import android.databinding.e;


/**
 * The class has no members; the annotation is its only content.
 */
@e
public class BindingInfo {
}
