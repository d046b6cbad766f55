// Stand-in for the wheel widget library (com.contrarywind): own code, only what this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
