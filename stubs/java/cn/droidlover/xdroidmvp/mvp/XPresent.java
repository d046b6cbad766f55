// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written for this app: not the
// library itself, only what the app's presenters call.
package cn.droidlover.xdroidmvp.mvp;

/**
 * Base of every presenter. XActivity and XFragment attach themselves as the view when they
 * create their presenter.
 */
public class XPresent<V> {
    private V v;

    void attachV(V view) {
        v = view;
    }

    public V getV() {
        return v;
    }
}
