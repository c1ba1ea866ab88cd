// Stand-in for a barcode scanner library's camera view, over android.hardware.Camera: b holds the
// open camera, c shows its preview, f is the thread the camera is opened on.
package j.a.a.a;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {

    /** The open camera. */
    public static class CameraHolder {
        public final Camera a;

        public CameraHolder(Camera camera) {
            a = camera;
        }
    }

    public CameraHolder b;
    public d_2 c;
    public c_2 f;

    public a_2(Context context) {
        super(context);
    }
}
