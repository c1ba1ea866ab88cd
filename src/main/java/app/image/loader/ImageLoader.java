/*
 * Small fluent loader: with makes an instance, load stores a path, and into decodes it on the
 * calling thread and sets the result on the view. Until load is called, path is null and into
 * clears the view.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Shows the picture of a file in an ImageView, or a frame of it for a video. With no path, or a
 * file that holds no picture, the view is left empty.
 */
public class ImageLoader {

    public final Context context;
    public String path;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    public void into(ImageView view) {
        Bitmap bitmap = null;
        if (path != null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                // A null decode means BitmapFactory cannot read the file as a picture, so the file
                // is tried as a video and a small frame is taken from it.
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }
        }
        view.setImageBitmap(bitmap);
    }
}
