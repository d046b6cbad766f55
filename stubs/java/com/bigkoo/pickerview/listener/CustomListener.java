// Stand-in for the picker library (com.bigkoo.pickerview): own code, only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the inflated custom layout once, when the picker is built. */
public interface CustomListener {
    void customLayout(View v);
}
