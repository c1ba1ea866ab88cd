// Stand-in for a barcode scanner library's camera thread: started when made, for one camera view.
package j.a.a.a;

import android.os.HandlerThread;

public class c_2 extends HandlerThread {
    public final a_2 a;

    public c_2(a_2 view) {
        super("CameraHandlerThread");
        a = view;
        start();
    }
}
