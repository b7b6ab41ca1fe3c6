/*
 * Sets the microphone explanation text and AdjustAppToken before super.onCreate() runs, so both
 * values exist during the base class's startup.
 */
package com.evtevik.android.werewolf;

import com.dralanor.MainApplication;
import com.dralanor.PermisstionUtil;

public class GameMainApplication extends MainApplication {
    public void onCreate() {
        PermisstionUtil.MicroPhonePermisstionExplainInfo = "We need to use the microphone, do you agree?";
        AdjustAppToken = "YOUR_ADJUST_APP_TOKEN";
        super.onCreate();
    }
}
