// Stand-in for a barcode scanner library's preview: a SurfaceView showing the camera's picture.
package j.a.a.a;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class d_2 extends SurfaceView implements SurfaceHolder.Callback {
    public a_2.CameraHolder b;
    /** The surface the picture is shown on, once it exists. */
    public SurfaceHolder h;

    public d_2(Context context, a_2.CameraHolder camera) {
        super(context);
        b = camera;
        getHolder().addCallback(this);
        b.a.startPreview();
    }

    /** Stops the preview. */
    public void f() {
        b.a.stopPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        h = holder;
        try {
            b.a.setPreviewDisplay(holder);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
