/*
 * Chooses each row's kind from the file name or path text. A name containing ".txt", "doc" or
 * "pdf" is a document; otherwise, a path containing ".mp3" or ".opus" is audio. Binding and
 * clicking run the same checks in the same order, so a row's label, icon and tap action agree.
 * Documents show their formatted byte length, and audio shows a duration read by
 * StatusFileUtils.getVideoDuration, with a different icon for .mp3 and for .opus.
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

import com.daina.chattools.R;
import app.status.files.video.VideoHolder;
import com.pelsatra.chattools.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists documents and audio files with name, modification date and size or duration. Taps open
 * documents through StatusFileUtils and audio in the video player.
 */
public class FileListAdapter  extends RecyclerView.Adapter {
    public Context context;
    /**
     * Lists the paths to show. Each is wrapped in a File on bind and on click, and the raw string
     * is also matched against the audio extensions.
     */
    public List<String> paths;
    public LayoutInflater inflater;

    public FileListAdapter(Context context, List<String> paths) {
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
        FileViewHolder viewHolder = (FileViewHolder) holder;
        File file = new File(paths.get(position));
        // hh is the 12-hour clock and a adds the AM/PM marker, so a file modified at 14:05 shows
        // as 02:05 PM, after the date written as day/month/year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        String date = simpleDateFormat.format(new Date(file.lastModified()));

        viewHolder.dateText.setText(date);
        viewHolder.name.setText(file.getName());

        // The document check runs first on the file name, so "/sdcard/documents/a.mp3" is audio.
        // Paths matching no branch get no size text or icon here.
        if (file.getName().contains(".txt") || file.getName().contains("doc") || file.getName().contains("pdf")) {
            // formatSize turns the File.length value into readable text. A file missing from disk
            // has length 0.
            String fileSize = StatusFileUtils.formatSize(file.length());
            viewHolder.sizeText.setText(fileSize);
            viewHolder.icon.setImageResource(R.drawable.ic_empty_folder);
        } else if (paths.get(position).contains(".mp3")) {
            // Audio shows its duration in the size label; a read failure leaves it empty.
            try {
                String duration = StatusFileUtils.getVideoDuration(file);
                viewHolder.sizeText.setText(duration);
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.sizeText.setText("");
            }
            viewHolder.icon.setImageResource(R.drawable.ic_audio_primary);
        } else if (paths.get(position).contains(".opus")) {
            try {
                // .opus voice notes follow the same steps as .mp3 and differ only in the icon.
                String duration = StatusFileUtils.getVideoDuration(file);
                viewHolder.sizeText.setText(duration);
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.sizeText.setText("");
            }
            viewHolder.icon.setImageResource(R.drawable.ic_voice_primary);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.voice_item, parent, false);
        return new FileViewHolder(v);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView sizeText, name, dateText;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.voice_image);
            // The size or duration label is the view with id date, and the modification date goes
            // in the view with id length.
            sizeText = itemView.findViewById(R.id.date);
            name = itemView.findViewById(R.id.name);
            dateText = itemView.findViewById(R.id.length);
            itemView.setOnClickListener(this);
        }

        /**
         * Logs the start call, then returns without starting anything when the intent is null.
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
            String fileName = new File(paths.get(getAdapterPosition())).getName();
            // As in binding, only ".txt" carries a dot, so a name like "docket.mp3" contains "doc"
            // and opens as a document instead of playing.
            if (fileName.contains(".txt") || fileName.contains("doc") || fileName.contains("pdf")) {
                StatusFileUtils.openFile(context, paths.get(getAdapterPosition()));
            } else if (paths.get(getAdapterPosition()).contains(".mp3") || paths.get(getAdapterPosition()).contains(".opus")) {
                // Audio plays in VideoPlayerActivity, which reads the path from VideoHolder.
                VideoHolder.videoPath = paths.get(getAdapterPosition());
                // The path also travels as the "image" extra. Files that match neither branch do
                // nothing on tap.
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("image", paths.get(getAdapterPosition()));
                safedkStartActivity(context, intent);
            }
        }
    }
}
