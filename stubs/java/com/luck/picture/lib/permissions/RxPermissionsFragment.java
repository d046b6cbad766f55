// Stand-in for the PictureSelector library's RxPermissions (not served here): asks the platform for
// runtime permissions through a headless fragment and answers with one Boolean.
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** A fragment without a view; it receives the permission results for RxPermissions. */
public class RxPermissionsFragment extends Fragment {

    interface Callback {
        void onResult(boolean granted);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private int nextCode = 1;

    void request(String[] permissions, Callback callback) {
        int code = nextCode;
        nextCode = nextCode % 0xff + 1;
        callbacks.put(code, callback);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        callbacks.remove(requestCode);
        // An interrupted request comes back with no results and counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(granted);
    }
}
