// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), written for this app: not
// the library itself.
package cn.droidlover.xdroidmvp.net;

/** A failed request, with a text the screens can show. */
public class NetError extends Exception {

    public NetError(String message, Throwable cause) {
        super(message, cause);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
