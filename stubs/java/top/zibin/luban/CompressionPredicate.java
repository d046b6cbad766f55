// Stand-in for the Luban image compression library (not served here); it really compresses, on the
// Android platform.
package top.zibin.luban;

/** Decides whether a path is compressed; one it refuses is reported as it is. */
public interface CompressionPredicate {
    boolean apply(String path);
}
