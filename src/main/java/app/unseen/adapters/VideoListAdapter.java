/*
 * Shows images and videos as thumbnails in a list and opens the matching viewer on tap. Binding
 * hands every path to ImageLoader for the thumbnail, and shows a duration label only for paths
 * containing ".mp4". A tap opens VideoPlayerActivity for videos or ImagePreviewActivity for jpg
 * and png paths, and passes the path as the "image" extra.
 */
package app.unseen.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.status.files.StatusFileUtils;
import app.image.loader.ImageLoader;

import com.daina.chattools.R;
import com.pelsatra.chattools.UnseenMessages.UnseenMessages.downloads.ImagePreviewActivity;
import app.status.files.video.VideoHolder;
import com.pelsatra.chattools.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> paths;
    public LayoutInflater inflater;


    public VideoListAdapter(Context context, List<String> paths, String length) {
        this.context = context;
        this.paths = paths;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder vHolder = (VideoViewHolder) holder;
        File file = new File(paths.get(position));
        // The thumbnail is requested for every path, videos included, so the loader also receives
        // .mp4 paths.
        ImageLoader.with(context).load(paths.get(position)).into(vHolder.thumbnail);
        if (paths.get(position).contains(".mp4")) {
            // The label is made visible again on each bind, because a recycled row may have hidden
            // it for a failed read or a path that is not a video.
            vHolder.duration.setVisibility(View.VISIBLE);
            try {
                String duration = StatusFileUtils.getVideoDuration(file);
                vHolder.duration.setText(duration);
            } catch (Exception e) {
                // When the duration cannot be read, the label is hidden instead of keeping stale
                // text from a recycled row.
                e.printStackTrace();
                vHolder.duration.setVisibility(View.GONE);
            }
        } else {
            vHolder.duration.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Image and video rows share the video_item layout, and the duration view is shown or
        // hidden per row.
        View view = inflater.inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public TextView duration;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // R.id.image holds the thumbnail and R.id.video the duration.
            thumbnail = itemView.findViewById(R.id.image);
            duration = itemView.findViewById(R.id.video);
            itemView.setOnClickListener(this);
        }

        /**
         * Logs the start call, then starts the activity unless the intent is null.
         */
        public static void safedkStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            // .mp4 is checked first, so a path containing both ".mp4" and "jpg" opens the video
            // player, which reads the path from VideoHolder. "jpg" and "png" carry no dot and
            // match anywhere in the path.
            if (paths.get(getAdapterPosition()).contains(".mp4")) {
                // This is set before the activity starts, so the player sees this path rather than
                // one left by an earlier tap.
                VideoHolder.videoPath = paths.get(getAdapterPosition());
                intent = new Intent(context, VideoPlayerActivity.class);
            } else if (paths.get(getAdapterPosition()).contains("jpg") || paths.get(getAdapterPosition()).contains("png")) {
                intent = new Intent(context, ImagePreviewActivity.class);
            } else {
                // Paths of any other kind start nothing.
                return;
            }
            // Both viewers receive the path under the same "image" key.
            intent.putExtra("image", paths.get(getAdapterPosition()));
            safedkStartActivity(context, intent);
        }
    }
}
