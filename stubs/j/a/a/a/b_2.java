// Stand-in for a barcode scanner library's camera opener: opens the camera on the view's thread,
// then on the main thread hands it to the view with a new preview. A camera that cannot be opened
// leaves the view without one.
package j.a.a.a;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class b_2 implements Runnable {
    public final c_2 a;
    public final int b;

    public b_2(c_2 thread, int cameraId) {
        a = thread;
        b = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            camera = b < 0 ? null : Camera.open(b);
        } catch (RuntimeException e) {
            Log.e("CameraView", "cannot open camera " + b, e);
        }
        if (camera == null) {
            return;
        }
        a_2.CameraHolder holder = new a_2.CameraHolder(camera);
        new Handler(Looper.getMainLooper()).post(() -> {
            a_2 view = a.a;
            view.b = holder;
            view.c = new d_2(view.getContext(), holder);
            view.removeAllViews();
            view.addView(view.c);
        });
    }
}
