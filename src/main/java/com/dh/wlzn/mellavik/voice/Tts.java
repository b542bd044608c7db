package com.dh.wlzn.mellavik.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报: speaks a text aloud through the system's TextToSpeech.
 */
public class Tts {
    private TextToSpeech tts;
    private boolean ready;
    private String pending;

    public void init(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    ready = true;
                    // A text asked for before the engine was ready is spoken now.
                    if (pending != null) {
                        pay(pending);
                        pending = null;
                    }
                }
            }
        });
    }

    /** Speaks text, replacing whatever is being spoken. */
    public void pay(String text) {
        if (!ready) {
            pending = text;
            return;
        }
        tts.setLanguage(Locale.CHINA);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts");
    }
}
