package com.flurry.android;

import android.app.Activity;

/** An activity under the class name that FlurryNetwork's builder declares as its ad activity. */
public class FlurryFullscreenTakeoverActivity extends Activity {
}
