/*
 * init must run before open, since open uses the recognizer that init creates; a later init or
 * destroy releases it. Only onResults reaches the caller: errors and partial results are dropped,
 * so a failed session never calls onComplete.
 */
package com.dh.wlzn.mellavik.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音听写: listens through the system's SpeechRecognizer and hands the best sentence, as
 * understood by {@link Tus}, to the listener.
 */
public class Iat {

    public interface OnResultListener {
        void onComplete(List<String> results);
    }

    private SpeechRecognizer recognizer;

    public void init(final Context context, final OnResultListener listener) {
        // Releases any earlier recognizer so repeated init calls don't leave one bound.
        destroy();
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // An empty or missing result list becomes "", which Tus turns into ["", ""]
                // because it contains no 到.
                String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
                // For example, "北京到上海的货源" yields [start id, end id, "0"]; a sentence naming
                // neither 车 nor 货 gives only two entries.
                listener.onComplete(new Tus().understand(context, text));
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
    }

    /** Starts listening for one sentence in Chinese. */
    public void open() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    /** Releases the recognizer; call when the screen using dictation is destroyed. */
    public void destroy() {
        // A second call finds recognizer null and does nothing; open needs init again after this.
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
