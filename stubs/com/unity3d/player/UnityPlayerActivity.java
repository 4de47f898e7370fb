package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity (the engine is not rebuilt here): a plain Activity that
 * MainActivity extends.
 */
public class UnityPlayerActivity extends Activity {
}
