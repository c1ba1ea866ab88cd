/*
 * One static path shared by every screen; each write replaces the last one.
 */
package app.status.files.video;

/**
 * The path that VideoPlayerActivity plays; set it before starting the player.
 */
public class VideoHolder {
    public static String videoPath;
}
