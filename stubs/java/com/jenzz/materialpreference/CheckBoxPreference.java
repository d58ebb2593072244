/*
 * Stand-in for the material-preference library's CheckBoxPreference, which no registry here serves:
 * a plain framework CheckBoxPreference under that name, stored under its key as usual.
 */
package com.jenzz.materialpreference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Keeps the platform layout, without the library's material styling.
 */
public class CheckBoxPreference extends android.preference.CheckBoxPreference {

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
