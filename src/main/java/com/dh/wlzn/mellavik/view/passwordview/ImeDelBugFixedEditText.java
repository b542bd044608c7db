/*
 * Lets a listener take over backspace in an EditText, whether it arrives as a DEL key event or as
 * a soft keyboard's text deletion. onCreateInputConnection wraps the default connection. The
 * wrapper turns one-character backward deletes into DEL down/up key events, and it routes every
 * DEL key-down to the listener, consuming it, when a listener is set.
 */
package com.dh.wlzn.mellavik.view.passwordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean rSuper = true;
            // Only deleting exactly one character before the cursor counts as a backspace; other
            // spans go to the wrapped connection unchanged.
            boolean isDel = beforeLength == 1 && afterLength == 0;
            if (isDel) {
                // Both down and up events are sent, and the result is true only if each is
                // accepted. With a listener set, the down event is consumed by it and only the up
                // event reaches the wrapped connection.
                rSuper = (sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL)));
            } else {
                rSuper = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return rSuper;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Without a listener, the DEL event falls through to the wrapped connection and
                // the text is edited normally.
                if (delKeyEventListener != null ) {
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        return new ZanyInputConnection(connection, true);
    }

    private OnDelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }
}
