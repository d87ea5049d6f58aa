/*
 * Speaks typed text through the application's text-to-speech helper, and lets the user record
 * their own voice from the microphone and play it back. onCreate binds the views, sets which
 * button groups start visible, colors the hint labels and attaches the click handlers. onClick
 * then routes each button to a recording, playback or speech flow. Recording and playback
 * themselves are handed to AudioRecording. This class toggles layout visibility, drives a
 * chronometer and advances a seek bar once per second through a Runnable that posts itself again.
 * audioSavePathInDevice is set only when a recording starts, and playback reads that same path.
 */
package gk.gkcurrentaffairs.activity.pronunciation;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.TransitionManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.spellchecker.CustomToast;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.File;

public class PronunciationActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private MediaRecorder mRecorder;
    /**
     * Null until the first recording in this activity; after that it holds the fixed
     * myRecordings.3gp path, so each new recording replaces the last one.
     */
    private String audioSavePathInDevice = null;
    private AudioRecording audioRecording;

    private LinearLayout linearLayoutChronometer;
    private LinearLayout linearLayoutStopPlayer;
    private LinearLayout linearLayoutPlay;
    private LinearLayout linearLayoutResumeRecorder;
    private LinearLayout linearLayoutStopRecorder;
    private LinearLayout linearLayoutStartRecorder;
    private Chronometer chronometer;

    private TextView recordStatus;
    private TextView newRecording;

    /**
     * Request code shared by the combined storage-and-microphone request that
     * onRequestPermissionsResult checks.
     */
    private static final int PERMISSION_STORAGE = 23;
    private static final int PERMISSION_AUDIO = 231;
    private CustomToast customtoast;

    private EditText et;
    private String text;

    private File file;
    private String newFolder = "Dictionary_Recorded_File";
    /**
     * Seek bar position in whole seconds; seekUpdation post-increments it on each one-second tick.
     */
    private int lastProgress = 0;
    private SeekBar seekBar;
    /**
     * Created while the activity is constructed on the main thread, so runnable ticks run there
     * and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Keeps the one-second seek bar loop alive; clearing it stops the reposting after the next
     * tick.
     */
    private boolean isPlaying = false;
    /**
     * Recording length in whole seconds, derived from the player's duration in milliseconds.
     */
    private int totalVoiceRecordedTime;

    /**
     * Method available on Pause recording from UI
     */
    private void pauseRecording() {
        linearLayoutResumeRecorder.setVisibility(View.VISIBLE);
        audioRecording.onPauseRecording();
        chronometer.stop();
        recordStatus.setText("Recording Pause");
    }

    private void prepareUiForPlayer() {
        linearLayoutStartRecorder.setVisibility(View.VISIBLE);
        linearLayoutStopPlayer.setVisibility(View.INVISIBLE);
        linearLayoutPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the initial layout, in which only the start-record group stays visible. On KitKat and
     * later the visibility changes inside the chronometer row are animated by a delayed
     * transition.
     */
    private void prepareForRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(linearLayoutChronometer);
        }
        recordStatus.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        linearLayoutStopPlayer.setVisibility(View.INVISIBLE);
        chronometer.setVisibility(View.INVISIBLE);
        linearLayoutStopRecorder.setVisibility(View.INVISIBLE);
        linearLayoutStartRecorder.setVisibility(View.VISIBLE);
        linearLayoutPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Create folder for saving new audio_file in it.
     */

    private void createAudioRecordDir() {
        String slash = File.separator;
        String parentPath = Environment.getExternalStorageDirectory().toString();
        File newDir = new File(parentPath + slash + newFolder);
        if (!newDir.exists()) {
            newDir.mkdir();
        }

        // Example: with an external storage root of /storage/emulated/0 the path becomes
        // /storage/emulated/0/Dictionary_Recorded_File/myRecordings.3gp.
        audioSavePathInDevice = newDir.getAbsolutePath()
                + slash + "myRecordings.3gp";
    }

    /**
     * Sets the playback layout: the seek bar shows, and the record, stop-record and play groups
     * are hidden while audio plays.
     */
    private void checkForPauseFunctionality() {
        recordStatus.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        linearLayoutStopRecorder.setVisibility(View.INVISIBLE);
        linearLayoutStartRecorder.setVisibility(View.INVISIBLE);
        linearLayoutPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Indicating if media playback has reached the end of the media resource
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Runs when the player reaches the end, because setListenerOnPlay registers this activity
        // as the completion listener.
        stopPlayer();
    }

    /**
     * Initialise all the view here
     */

    private void initViews() {
        linearLayoutChronometer = (LinearLayout) findViewById(R.id.ll_chronometer);
        linearLayoutStopPlayer = (LinearLayout) findViewById(R.id.ll_stop_playing);
        linearLayoutPlay = (LinearLayout) findViewById(R.id.ll_play_record);
        linearLayoutStopRecorder = (LinearLayout) findViewById(R.id.ll_stop_recorder);
        linearLayoutStartRecorder = (LinearLayout) findViewById(R.id.ll_start_record);
        recordStatus = (TextView) findViewById(R.id.tv_recording_status);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        newRecording = (TextView) findViewById(R.id.tv_record);
        chronometer = (Chronometer) findViewById(R.id.chronometerTimer);
        chronometer.setBase(SystemClock.elapsedRealtime());
        et = (EditText) findViewById(R.id.et_pronounciation);
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Pressing Done with non-empty text simulates a tap on the speaker icon, which onClick
        // routes to onStartTextToSpeech; returning false keeps the editor's default Done handling.
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!et.getText().toString().equals("")) {
                    findViewById(R.id.icon_speaker_pronounciation).performClick();
                }
            }
            return false;
        });
    }

    /**
     * Fetches the shared recorder wrapper and toast from the application object. onCreate calls
     * this before onSelectClickViewPronounciation, so both are set before any click handler can
     * use them.
     */
    private void initObjectFOrSingleton() {
        audioRecording = AppApplication.getInstance().getAudioRecording();
        customtoast = AppApplication.getInstance().getMyCustomToast();
    }

    private void onSelectClickViewPronounciation() {
        findViewById(R.id.img_start_player).setOnClickListener(this);
        findViewById(R.id.img_stop_player).setOnClickListener(this);
        findViewById(R.id.img_start_recorder).setOnClickListener(this);
        findViewById(R.id.img_stop_recorder).setOnClickListener(this);
        findViewById(R.id.tv_pronounciation_head).setOnClickListener(this);
        findViewById(R.id.icon_back_pronounciation).setOnClickListener(this);
        findViewById(R.id.icon_speaker_pronounciation).setOnClickListener(this);
    }

    /**
     * Sets the recording layout: the status text and chronometer appear with the stop-record
     * group, while play, record and the seek bar are hidden.
     */
    private void prepareUIForStop() {
        seekBar.setVisibility(View.INVISIBLE);
        recordStatus.setVisibility(View.VISIBLE);
        chronometer.setVisibility(View.VISIBLE);
        linearLayoutPlay.setVisibility(View.INVISIBLE);
        linearLayoutStopRecorder.setVisibility(View.VISIBLE);
        linearLayoutStartRecorder.setVisibility(View.INVISIBLE);
    }

    /**
     * After recording stops, both play and record become available again.
     */
    private void prepareUiForPlayOnStop() {
        linearLayoutStopRecorder.setVisibility(View.INVISIBLE);
        linearLayoutPlay.setVisibility(View.VISIBLE);
        linearLayoutStartRecorder.setVisibility(View.VISIBLE);
    }

    /**
     * During playback only the stop-player group is offered.
     */
    private void prepareUiForStopPlayer() {
        linearLayoutStopPlayer.setVisibility(View.VISIBLE);
        linearLayoutPlay.setVisibility(View.INVISIBLE);
        linearLayoutStartRecorder.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns whether external storage is mounted.
     */

    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // True only in the mounted state; read-only media reports a different state and yields
        // false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result indices follow the order in requestPermission: index 0 is storage and index 1
        // is the microphone. Only when both are granted does the granted message show.
        if (requestCode == PERMISSION_STORAGE && grantResults.length > 0) {
            boolean resultStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean resultAudioRecording = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            String message = "Permission Denied";
            if (resultStorage && resultAudioRecording) {
                message = "Permission Granted";
            }

            showingToastMessage(message);
        }
    }

    /**
     * Request runtime permission.
     */
    private void requestPermission() {
        // Recording does not start when permission is granted, so the user has to tap record
        // again.
        ActivityCompat.requestPermissions(this, new String[]
                {WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, PERMISSION_STORAGE);
    }

    /**
     * Check external storage and audio recording permissions
     *
     * @return true if both are granted.
     */

    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * onClick method for view.
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_start_player:
                prepareUiForStopPlayer();
                startPlayingRecordedVoice();
                break;

            case R.id.img_stop_player:
                setSeekBarToZeroOnStop();
                break;

            case R.id.img_start_recorder:
                // Recording needs both storage and microphone access; the layout switches only
                // once both are granted.
                if (checkPermission()) {
                    prepareUIForStop();
                    startRecordingVoice();
                } else {
                    requestPermission();
                }
                break;
            case R.id.img_stop_recorder:
                // Stopping the recorder brings back the play and record buttons and relabels the
                // record hint as a new-record prompt.
                prepareUiForPlayOnStop();
                stopRecordingVoice();
                spanForNewRecording();
                break;

            case R.id.icon_back_pronounciation:
            case R.id.tv_pronounciation_head:
                // The back arrow and the header title both close the screen with a left slide
                // animation.
                finish();
                activitySwitchAnimation();
                break;
            case R.id.icon_speaker_pronounciation:
                onStartTextToSpeech();
        }

    }

    /**
     * Text to speech method
     */
    private void onStartTextToSpeech() {
        text = et.getText().toString();
        // The field text is passed on as is, including empty text when the speaker icon is tapped
        // directly.
        AppApplication.getInstance().getTextSpeech().speaktext(text, 1.0f);
    }

    /**
     * Method available at recording time.
     */
    private void startRecordingVoice() {
        recordStatus.setText("Recording");
        // deleteFile runs before createAudioRecordDir sets the path. On the first recording the
        // path is null, so nothing is deleted; later recordings remove the previous file first.
        deleteFile();
        startRecordAudio();
    }

    private void setSeekBarToZeroOnStop() {
        audioRecording.stopPlaying();
        chronometer.stop();
        // Setting the base to the current time makes the chronometer read 00:00.
        chronometer.setBase(SystemClock.elapsedRealtime());
        prepareUiForPlayer();
        seekBar.setProgress(0);
        // With isPlaying false, the tick already posted still runs once, finds mPlayer released
        // and does not post again.
        isPlaying = false;

    }

    /**
     * Start audio recording and display time of voice record.
     */
    private void startRecordAudio() {
        createAudioRecordDir();
        isExternalStorageWritable();
        audioRecording.startRecording(audioSavePathInDevice);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        showingToastMessage("Recording Started");
    }

    public void activitySwitchAnimation() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void spanText() {
        TextView tvEnter = (TextView) findViewById(R.id.tv_record);
        Spannable wordToSpan = new SpannableString("Click here to Record");
        // Index 14 is the first character after "Click here to ", so each span colors the final
        // words: 14 to 20 is Record, 14 to 26 is Stop Playing, and 14 to 18 is Play or Stop.
        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 14, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvEnter.setText(wordToSpan);

        TextView stopPlayer = (TextView) findViewById(R.id.tv_stop_player);
        Spannable wordPlayer = new SpannableString("Click here to Stop Playing");
        wordPlayer.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 14, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stopPlayer.setText(wordPlayer);

        TextView tvPlay = (TextView) findViewById(R.id.tv_play);
        Spannable wordToSpa = new SpannableString("Click here to Play");
        wordToSpa.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 14, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPlay.setText(wordToSpa);

        TextView tvStop = (TextView) findViewById(R.id.tv_stop);
        Spannable span = new SpannableString("Click here to Stop");
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 14, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvStop.setText(span);
        Spannable tvResum = new SpannableString("Click here to Resume");
        tvResum.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 14, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    private void spanForNewRecording() {
        newRecording.setText(" Click here for new record");
        Spannable wordToSpan = new SpannableString("Click here for New Record");
        // In "Click here for New Record", index 14 is the space before New, so 14 to 25 colors "
        // New Record" through to the end of the string.
        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 14, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        newRecording.setText(wordToSpan);
    }

    /**
     * Method which is calling to delete file stored in local storage
     */

    private void deleteFile() {
        // Deletes only when a path has been set; a file that does not exist is skipped.
        if (!(SupportUtil.isEmptyOrNull(audioSavePathInDevice))) {
            file = new File(audioSavePathInDevice);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private void showingToastMessage(String message) {
        customtoast.creatingCustomToast();
        customtoast.showMessage(message);
    }

    /**
     * Play recorded audio.
     */
    private void startPlayingRecordedVoice() {
        // The order of steps matters. stopPlaying frees a running player before prepare builds a
        // new one, and the duration is read from the prepared player. The completion listener is
        // set before start, and the tick loop begins last.
        checkForPauseFunctionality();
        preparePlayObject();
        resetAllObjectForPlay();
        setListenerOnPlay();
        setDataObject();
        startVoicePlay();
        seekUpdation();
    }

    private void startVoicePlay() {
        audioRecording.startPlaying();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void preparePlayObject() {
        audioRecording.stopPlaying();
        audioRecording.prepare(audioSavePathInDevice);
    }

    private void resetAllObjectForPlay() {
        lastProgress = 0;
        // Integer division drops the fraction: a 5400 ms recording gives 5, which becomes the seek
        // bar's max.
        totalVoiceRecordedTime = audioRecording.mPlayer.getDuration() / 1000;
        isPlaying = true;
    }

    private void setListenerOnPlay() {
        audioRecording.mPlayer.setOnCompletionListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void setDataObject() {
        seekBar.setProgress(lastProgress);
        // lastProgress is 0 here, so playback starts from the beginning; seekTo takes
        // milliseconds.
        audioRecording.mPlayer.seekTo(lastProgress);
        seekBar.setMax(totalVoiceRecordedTime);
    }

    private void seekUpdation() {


        if (audioRecording.mPlayer != null) {
            // The post-increment shows the old value: the call at play start sets 0 and the tick
            // one second later sets 1, so progress equals the elapsed seconds.
            int mCurrentPosition = (lastProgress++);
            seekBar.setProgress(mCurrentPosition);
        }
        if (isPlaying) {
            // Reposting the same runnable forms a one-second loop that ends once isPlaying is
            // false or onDestroy removes it.
            mHandler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Live update on seekbar.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };

    /**
     * Stop recording voice
     */
    private void stopRecordingVoice() {
        audioRecording.stopRecording();
        recordStatus.setText("Recorder Stoped");
        chronometer.stop();
    }

    private void stopPlayer() {
        prepareUiForPlayer();
        stopMediaPlayer();
    }

    private void stopMediaPlayer() {
        audioRecording.stopPlaying();
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        // When playback ends on its own, the bar is left full at the recording length while
        // lastProgress resets for the next play.
        seekBar.setProgress(totalVoiceRecordedTime);
        lastProgress = 0;
        isPlaying = false;
    }

    /**
     * All three seek bar callbacks are empty, so dragging the bar does not move playback.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronounciation);
        initViews();
        // initViews binds the fields that prepareForRecording then hides or shows, and the
        // singletons are fetched before the click handlers are attached.
        prepareForRecording();
        spanText();
        initObjectFOrSingleton();
        onSelectClickViewPronounciation();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this);
    }

    /**
     * A recording still running when the screen goes is stopped, and the seek bar's updates end.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioRecording.stopRecording();
        mHandler.removeCallbacks(runnable);
    }
}
