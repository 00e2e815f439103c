package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity: a plain Activity, no engine behind it.
 */
public class UnityPlayerNativeActivity extends Activity {
}
