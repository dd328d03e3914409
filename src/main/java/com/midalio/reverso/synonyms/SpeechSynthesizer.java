/*
 * Turns text into speech by building a pronunciation-service request URL for each piece of text
 * and streaming the returned audio through Android MediaPlayer instances. Single mode (speak)
 * plays on the primary player only. Sequence mode (speakSequence) prepares a primary and a
 * secondary player at once and starts the second only when the first has completed and the second
 * is prepared, whichever happens last. The primaryCompleted and secondaryPrepared flags carry that
 * handshake between the completion and prepared callbacks, and release and stopPlayback clear
 * them. Progress and failures go to an optional PlaybackListener, and each listener call is
 * skipped when none is set.
 */
package com.midalio.reverso.synonyms;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.Base64;

import com.google.common.base.Charsets;
import com.midalio.reverso.synonyms.models.SynLanguage;
import com.midalio.reverso.synonyms.networking.SynRestClient;

import java.io.IOException;

public class SpeechSynthesizer
{
    public static final String VOICE_API_PROTOCOL = "https://";
    public static final String VOICE_API_HOST = "https://speech-api.example";
    /**
     * Format arguments in order are the voice name, the Base64 text from encodeText, the MP3 bit
     * rate and the voice speed; for example 48 and 100 fill mp3BitRate=48&voiceSpeed=100.
     */
    public static final String VOICE_API_PATH = VOICE_API_HOST + "/RestPronunciation.svc/v1/output=json/GetVoiceStream/voiceName=%1$s?inputText=%2$s&mp3BitRate=%3$s&voiceSpeed=%4$s";
    public MediaPlayer primaryPlayer, secondaryPlayer;
    public PlaybackListener listener;
    /**
     * Set when the first segment of a sequence finishes; together with secondaryPrepared it
     * decides which callback starts the secondary player.
     */
    public boolean primaryCompleted = false;
    public boolean secondaryPrepared = false;
    /**
     * Speed used when the caller passes none; for language codes he and ro, 15 is subtracted from
     * it before the request is built.
     */
    public final int defaultSpeed;

    public SpeechSynthesizer(int speed)
    {
        this.defaultSpeed = speed;
    }

    public boolean isPlaying()
    {
        return (primaryPlayer != null && primaryPlayer.isPlaying()) || (secondaryPlayer != null && secondaryPlayer.isPlaying());
    }

    /**
     * Builds the value for the inputText parameter: null becomes an empty string, HTML markup and
     * entities are reduced to plain text, and the UTF-8 bytes are Base64-encoded with NO_WRAP so
     * the result has no line breaks; for example "a&amp;b" is encoded as "a&b".
     */
    public final String encodeText(String text)
    {
        if (text == null)
            text = "";

        text = Html.fromHtml(text).toString();
        byte[] data = text.getBytes(Charsets.UTF_8);
        return new String(Base64.encode(data, Base64.NO_WRAP), Charsets.UTF_8);
    }

    public void setListener(PlaybackListener listener)
    {
        this.listener = listener;
    }

    /**
     * Error callback for single mode: frees both players, reports the framework's what and extra
     * codes wrapped in an IOException, and returns false to MediaPlayer, meaning the error was not
     * handled.
     */
    public final boolean onSingleError(MediaPlayer mp, int what, int extra)
    {
        release();
        if (listener != null)
            listener.onPlaybackError(new IOException("Media player error: what " + what + ", extra " + extra));

        return false;
    }

    public final void onSingleCompletion(MediaPlayer mediaPlayer)
    {
        if (listener != null)
            listener.onFinishedPlaying();
    }

    /**
     * Prepared callback for single mode: starts playback as soon as buffering ends and reports the
     * duration with fromSequence false; an IllegalStateException from start or getDuration is
     * passed to onPlaybackError instead.
     */
    public final void onSinglePrepared(String lang, MediaPlayer mediaPlayer)
    {
        if (mediaPlayer != null)
            try
            {
                mediaPlayer.start();
                if (listener != null)
                    listener.onBeginPlaying(lang, mediaPlayer.getDuration(), false);
            }
            catch (IllegalStateException ex)
            {
                if (listener != null)
                    listener.onPlaybackError(ex);
            }
    }

    public final boolean onPrimaryError(MediaPlayer mp, int what, int extra)
    {
        release();
        if (listener != null)
            listener.onPlaybackError(new IOException("Media player error: what " + what + ", extra " + extra));

        return false;
    }

    public final boolean onSecondaryError(MediaPlayer mp, int what, int extra)
    {
        release();
        if (listener != null)
            listener.onPlaybackError(new IOException("Media player error: what " + what + ", extra " + extra));

        return false;
    }

    /**
     * Marks the first segment done and starts the second only if it has already been prepared; if
     * not, onSecondaryPrepared starts it when its preparation ends.
     */
    public final void onPrimaryCompletion(MediaPlayer mediaPlayer)
    {
        primaryCompleted = true;
        if (secondaryPrepared)
            if (secondaryPlayer != null)
            {
                secondaryPlayer.start();
                if (listener != null)
                    listener.onLastSegmentInSequenceBeginPlaying(secondaryPlayer.getDuration());
            }
    }

    public final void onSecondaryCompletion(MediaPlayer mediaPlayer)
    {
        if (listener != null)
            listener.onFinishedPlaying();
    }

    /**
     * Same as onSinglePrepared but for the first segment of a sequence, so the listener receives
     * fromSequence true.
     */
    public final void onPrimaryPrepared(String lang, MediaPlayer mediaPlayer)
    {
        if (mediaPlayer != null)
            try
            {
                mediaPlayer.start();
                if (listener != null)
                    listener.onBeginPlaying(lang, mediaPlayer.getDuration(), true);
            }
            catch (IllegalStateException ex)
            {
                if (listener != null)
                    listener.onPlaybackError(ex);
            }
    }

    /**
     * Resets both sequencing flags and frees both players; a failure in stop goes to onStopError
     * and the player is still released, while a failure in release also goes to onStopError.
     */
    public void release()
    {
        // The flags are cleared before the players are freed, so the next sequence starts from not
        // completed and not prepared.
        secondaryPrepared = false;
        primaryCompleted = false;
        try
        {
            if (primaryPlayer != null)
            {
                try
                {
                    primaryPlayer.stop();
                }
                catch (IllegalStateException ex)
                {
                    if (listener != null)
                        listener.onStopError(ex);
                }
                // Release runs even when stop threw, and the field is set to null so isPlaying and
                // later calls skip this player.
                primaryPlayer.release();
                primaryPlayer = null;
            }
            if (secondaryPlayer != null)
            {
                try
                {
                    secondaryPlayer.stop();
                }
                catch (IllegalStateException ex)
                {
                    if (listener != null)
                        listener.onStopError(ex);
                }
                secondaryPlayer.release();
                secondaryPlayer = null;
            }
        }
        catch (Exception ex)
        {
            if (listener != null)
                listener.onStopError(ex);
        }
    }

    /**
     * Counterpart of onPrimaryCompletion: whichever of the two runs second finds the other flag
     * set and starts the secondary player. Example: if the second clip is ready after 1 s while
     * the first plays for 3 s, this call only sets secondaryPrepared, and onPrimaryCompletion
     * starts the second clip at 3 s.
     */
    public final void onSecondaryPrepared(MediaPlayer mediaPlayer)
    {
        secondaryPrepared = true;
        if (primaryCompleted)
            if (secondaryPlayer != null)
            {
                secondaryPlayer.start();
                if (listener != null)
                    listener.onLastSegmentInSequenceBeginPlaying(mediaPlayer.getDuration());
            }
    }

    /**
     * For a single string...
     *
     * @param lang The language code with which to speak.
     * @param text The text to speak.
     */
    public void speak(String lang, String text)
    {
        // Integer.MIN_VALUE is the marker that the three-argument overload replaces with
        // defaultSpeed.
        speak(lang, text, Integer.MIN_VALUE);
    }

    /**
     * For a two part audio queue...
     *
     * @param lang The language code with which to speak.
     * @param text The text to speak first.
     * @param text2 The text to speak once the first part has finished.
     */
    public void speakSequence(String lang, String text, String text2)
    {
        SynLanguage language = SynLanguage.getLanguage(lang);
        String voiceName = SynUtils.getLanguageVoiceName(language);
        // Codes he and ro get a speed 15 lower; with defaultSpeed 100 they are requested at 85,
        // all others at 100.
        int speed = lang.equals("he") || lang.equals("ro") ? (defaultSpeed - 15) : (defaultSpeed);
        int bitrate = 48;
        // Both segments use the same voice, bit rate and speed; only the encoded text differs.
        String requestUrl = String.format(VOICE_API_PATH, voiceName, encodeText(text), bitrate, speed);
        String requestUrl2 = String.format(VOICE_API_PATH, voiceName, encodeText(text2), bitrate, speed);
        // Players left from an earlier request are released before new ones replace the fields; a
        // release failure is reported but does not stop the new request.
        if (primaryPlayer != null)
        {
            try
            {
                primaryPlayer.release();
            }
            catch (IllegalStateException ex)
            {
                if (listener != null)
                    listener.onPlaybackError(ex);
            }
        }
        if (secondaryPlayer != null)
        {
            try
            {
                secondaryPlayer.release();
            }
            catch (IllegalStateException ex)
            {
                if (listener != null)
                    listener.onPlaybackError(ex);
            }
        }
        // Clearing both flags here means the handshake for this pair cannot see state from a
        // previous sequence.
        secondaryPrepared = false;
        primaryCompleted = false;
        primaryPlayer = new MediaPlayer();
        secondaryPlayer = new MediaPlayer();

        primaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        secondaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Callbacks are attached before the data sources are set and preparation starts, so every
        // event of this pair reaches the sequence handlers.
        primaryPlayer.setOnErrorListener((mp, what, extra) -> onPrimaryError(mp, what, extra));
        secondaryPlayer.setOnErrorListener((mp, what, extra) -> onSecondaryError(mp, what, extra));

        primaryPlayer.setOnCompletionListener(mediaPlayer -> onPrimaryCompletion(mediaPlayer));
        secondaryPlayer.setOnCompletionListener(mediaPlayer -> onSecondaryCompletion(mediaPlayer));

        primaryPlayer.setOnPreparedListener(mediaPlayer -> onPrimaryPrepared(lang, mediaPlayer));
        secondaryPlayer.setOnPreparedListener(mediaPlayer -> onSecondaryPrepared(mediaPlayer));

        try
        {
            // If setting either source throws, the error is reported and execution still continues
            // to prepareAsync below.
            primaryPlayer.setDataSource(SynRestClient.serverUrl(requestUrl));
            secondaryPlayer.setDataSource(SynRestClient.serverUrl(requestUrl2));
        }
        catch (IOException ex)
        {
            if (listener != null)
                listener.onPlaybackError(ex);
        }
        try
        {
            // Both clips buffer in parallel; prepareAsync returns at once, and the prepared
            // callbacks run later when each clip is ready.
            primaryPlayer.prepareAsync();
            secondaryPlayer.prepareAsync();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stops both players but keeps them allocated, unlike release; with the flags cleared, a
     * secondary clip that becomes prepared afterwards is not started by onSecondaryPrepared. If
     * stopping the primary throws, the secondary is not stopped.
     */
    public void stopPlayback()
    {
        secondaryPrepared = false;
        primaryCompleted = false;
        try
        {
            if (primaryPlayer != null)
            {
                primaryPlayer.stop();
            }
            if (secondaryPlayer != null)
            {
                secondaryPlayer.stop();
            }
        }
        catch (Exception ex)
        {
            if (listener != null)
                listener.onStopError(ex);
        }
    }

    /**
     * For a single string...
     *
     * @param lang The language code with which to speak.
     * @param text The text to speak.
     * @param speed The speed to use, or the special value of Integer.MIN_VALUE for "use default".
     */
    public void speak(String lang, String text, int speed)
    {
        // The marker is replaced before the he/ro adjustment, so that adjustment applies to
        // default and explicit speeds alike; an explicit 90 for ro becomes 75.
        if (speed == Integer.MIN_VALUE)
            speed = defaultSpeed;
        SynLanguage language = SynLanguage.getLanguage(lang);
        String voiceName = SynUtils.getLanguageVoiceName(language);
        speed = lang.equals("he") || lang.equals("ro") ? (speed - 15) : (speed);
        int bitrate = 48;
        String requestUrl = String.format(VOICE_API_PATH, voiceName, encodeText(text), bitrate, speed);

        if (primaryPlayer != null)
        {
            try
            {
                primaryPlayer.release();
            }
            catch (IllegalStateException ex)
            {
                if (listener != null)
                    listener.onPlaybackError(ex);
            }
        }

        if (secondaryPlayer != null)
        {
            try
            {
                secondaryPlayer.release();
            }
            catch (IllegalStateException ex)
            {
                if (listener != null)
                    listener.onPlaybackError(ex);
            }
            // The field is set to null so isPlaying only looks at the primary player in single
            // mode.
            secondaryPlayer = null;
        }

        // Single mode plays only on the primary player; a leftover secondary player from an earlier
        // sequence is released above.
        primaryPlayer = new MediaPlayer();

        primaryPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Single mode uses its own handlers, which neither read nor set the sequence flags.
        primaryPlayer.setOnErrorListener((mp, what, extra) -> onSingleError(mp, what, extra));
        primaryPlayer.setOnCompletionListener(mediaPlayer -> onSingleCompletion(mediaPlayer));
        primaryPlayer.setOnPreparedListener(mediaPlayer -> onSinglePrepared(lang, mediaPlayer));
        try
        {
            primaryPlayer.setDataSource(SynRestClient.serverUrl(requestUrl));
        }
        catch (IOException ex)
        {
            if (listener != null)
                listener.onPlaybackError(ex);
        }
        try
        {
            primaryPlayer.prepareAsync();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives playback state changes and errors.
     */
    public interface PlaybackListener
    {
        /**
         * Called when a clip starts; fromSequence is true for the first segment of a sequence and
         * false for a single clip.
         */
        void onBeginPlaying(String lang, long duration, boolean fromSequence);

        /**
         * Called when the second segment of a sequence starts, with that segment's duration.
         */
        void onLastSegmentInSequenceBeginPlaying(long duration);

        void onFinishedPlaying();

        void onPlaybackError(Exception e);

        void onStopError(Exception e);
    }
}
