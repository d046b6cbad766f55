// Stand-in for the Luban image compression library (not served here); it really compresses, on the
// Android platform.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
