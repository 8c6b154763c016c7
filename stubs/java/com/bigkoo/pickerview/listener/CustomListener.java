/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview) with the members this app calls,
 * which no registry serves: told when the picker's own layout is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
