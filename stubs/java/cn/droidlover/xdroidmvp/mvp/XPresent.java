// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written for this app: not the
// library itself, only what the app's presenters call.
package cn.droidlover.xdroidmvp.mvp;

/**
 * Base of every presenter. XActivity and XFragment attach themselves as the view when they
 * create their presenter.
 */
public class XPresent<V> {
    private V v;

    /** Makes view the presenter's view when p is a presenter; returns p. */
    @SuppressWarnings("unchecked")
    static <P> P attach(P p, Object view) {
        if (p instanceof XPresent) ((XPresent<Object>) p).v = view;
        return p;
    }

    public V getV() {
        return v;
    }
}
