// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), written for this app: not
// the library itself.
package cn.droidlover.xdroidmvp.mvp;

/**
 * The fork's second base screen class; the app calls nothing on it beyond XActivity.
 */
public abstract class XMainActivity<P> extends XActivity<P> {
}
