// Stand-in for the YouTube Android Player API's base activity of screens holding a player view.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
