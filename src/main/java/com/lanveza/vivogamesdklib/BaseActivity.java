package com.lanveza.vivogamesdklib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Runs doInit() once the activity is created. MyApplication counts every BaseActivity that starts
 * and stops unless needStatistics says otherwise.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doInit();
    }

    protected abstract void doInit();

    public boolean needStatistics(boolean isOnStartCall) {
        return true;
    }

    /**
     * Toasts only when APP_GAME_DEBUG enabled debug mode.
     */
    protected void showTip(String message) {
        if (MyApplication.game_app_isDebug)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
