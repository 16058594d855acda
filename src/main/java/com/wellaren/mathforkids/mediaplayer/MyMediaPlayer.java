package com.wellaren.mathforkids.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds one player for a one-off sound; StopMp stops and releases whatever it is playing.
 */
public class MyMediaPlayer {

    private Context context;
    private MediaPlayer mediaPlayer;

    public MyMediaPlayer(Context context) {
        this.context = context;
    }

    public void StopMp() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
