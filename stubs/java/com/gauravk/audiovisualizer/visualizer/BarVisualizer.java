/*
 * Stand-in for the audio visualizer library's bar view (not served from a registry here). A
 * renderer is not rebuilt: this plain view keeps the player's audio session id and draws nothing.
 */
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarVisualizer extends View {

    private int audioSessionId = -1;

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    /** Detaches from the audio session; the stand-in holds no native visualizer to free. */
    public void release() {
        audioSessionId = -1;
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
