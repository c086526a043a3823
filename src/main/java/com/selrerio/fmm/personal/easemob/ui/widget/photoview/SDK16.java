package com.selrerio.fmm.personal.easemob.ui.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Contains methods that require Jelly Bean (Android 4.1).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    /**
     * Call view.postOnAnimation
     */
    public static void postOnAnimation(View view, Runnable r) {
        // View.postOnAnimation exists only from API 16, so callers must check the SDK level before
        // calling this.
        view.postOnAnimation(r);
    }
}
