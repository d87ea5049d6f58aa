/*
 * Wraps one MediaRecorder and one MediaPlayer behind a lazily created shared instance, so a screen
 * can record microphone audio to a file path and play that file back. Recording runs
 * startRecording and then stopRecording, or onPauseRecording and onResumeRecording. Playback runs
 * prepare, then startPlaying, then stopPlaying. The isPrepared flag carries the outcome of prepare
 * over to startPlaying. Errors reach the user through a toast fetched from the application object
 * when the instance is built.
 */
package gk.gkcurrentaffairs.activity.pronunciation;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.activity.spellchecker.CustomToast;

import java.io.IOException;

public class AudioRecording {
    /**
     * Public so callers can read the duration, seek and attach listeners directly; it is null
     * until prepare runs and again after stopPlaying releases it.
     */
    public MediaPlayer mPlayer = null;
    private static AudioRecording ourInstance;
    private MediaRecorder mRecorder = null;
    private static final String LOG_TAG = "AudioRecordTest";
    private Context context;
    private CustomToast toast;
    /**
     * Set by prepare: true only when the latest setDataSource and prepare pair succeeded;
     * startPlaying refuses to start otherwise.
     */
    private boolean isPrepared = false;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AudioRecording getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new AudioRecording();
        }
        return ourInstance;
    }

    private AudioRecording() {
        toast = AppApplication.getInstance().getMyCustomToast();
    }

    /**
     * The released recorder is cleared, as in stopRecording; onResumeRecording then records anew.
     */
    public void onPauseRecording() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        } else {
            toast.creatingCustomToast();
            toast.showMessage("Media recorder is null");
        }
    }

    public void onResumeRecording(String audioSavePathInDevice) {
        if (mRecorder == null) {
            startRecording(audioSavePathInDevice);
        }
    }

    public void prepare(String audioSavePathInDevice) {
        // Each call builds a fresh player, because playback needs setDataSource and then prepare
        // before start can run.
        mPlayer = new MediaPlayer();

        try {
            mPlayer.setDataSource(audioSavePathInDevice);
            mPlayer.prepare();
            isPrepared = true;
            Log.e(LOG_TAG, "prepare() success");
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            isPrepared = false;
        }
    }

    public void startPlaying() {
        if (isPrepared) {
            mPlayer.start();
        } else {
            if (toast != null) {
                toast.showMessage("Error in preparing media player.");
            }
        }
    }

    public void startRecording(String audioSavePathInDevice) {

        // A new recorder is built on every call. The setter order follows MediaRecorder's rules:
        // the source comes before the output format, and the format comes before the encoder.
        // prepare() must run before start(); a recorder that fails to prepare is released and
        // cleared instead of started.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(audioSavePathInDevice);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setAudioEncodingBitRate(64000);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();
    }

    public void stopPlaying() {
        // Acts only while the player is playing; a finished or never-started player is left in
        // mPlayer.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void stopRecording() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }
}
