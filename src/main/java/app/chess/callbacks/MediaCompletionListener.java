/*
 * A stateless completion listener that hands the finished MediaPlayer to
 * GameActivity.onPlayerCompletion, so one instance can serve several players.
 */
package app.chess.callbacks;

import android.media.MediaPlayer;

import com.game.hands.h5_chess.GameActivity;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override  // android.media.MediaPlayer$OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        GameActivity.onPlayerCompletion(mediaPlayer);
    }
}
