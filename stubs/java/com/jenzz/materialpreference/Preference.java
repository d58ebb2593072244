/*
 * Stand-in for the material-preference library's Preference, which no registry here serves: a plain
 * framework Preference under that name, so settings.xml and SettingsFragment use it as they are.
 */
package com.jenzz.materialpreference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Keeps the platform layout, without the library's material styling.
 */
public class Preference extends android.preference.Preference {

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
