// Stand-in for a barcode scanner library's scanner view: shows the camera and decodes nothing, so
// its result handler is never called.
package j.a.a.b;

import android.content.Context;

public class a_2 extends j.a.a.a.a_2 {

    /** Receives decoded results; nothing here decodes, so it has no members. */
    public interface b_2 {
    }

    public b_2 resultHandler;

    public a_2(Context context) {
        super(context);
    }

    public void setResultHandler(b_2 handler) {
        resultHandler = handler;
    }
}
