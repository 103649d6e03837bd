/*
 * Types into one EditText through an on-screen KeyboardView, switching between a province layout
 * and a letters layout. The constructor loads both layouts and binds the listener to keyboard_view
 * in the host Activity. The context must therefore be an Activity whose layout contains that view.
 * Each key edits the text directly, and the layout is then picked from the new length.
 * showKeyboard, hideKeyboard and isShown only change or read visibility.
 */
package com.beldato.logilocadmin.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.beldato.logilocadmin.R;

/**
 * 车牌键盘：第一位为省份简称，之后为数字、字母；键码即所输入的字符
 */
public class LiscenceKeyboardUtil {
    private KeyboardView keyboardView;
    private Keyboard provinceKeyboard;
    private Keyboard lettersKeyboard;
    private EditText editText;

    public LiscenceKeyboardUtil(Context context, EditText editText) {
        this.editText = editText;
        provinceKeyboard = new Keyboard(context, R.xml.province);
        lettersKeyboard = new Keyboard(context, R.xml.letters);
        keyboardView = (KeyboardView) ((Activity) context).findViewById(R.id.keyboard_view);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // On empty text, delete does nothing; the layout then falls back to provinces.
                if (editable.length() > 0) {
                    editable.delete(editable.length() - 1, editable.length());
                }
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // Toggles layouts and returns early, so the length-based switch below doesn't undo
                // the user's choice until the next key.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? lettersKeyboard : provinceKeyboard);
                return;
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                // Returns before the layout switch, leaving the text untouched.
                hideKeyboard();
                return;
            } else {
                editable.append((char) primaryCode);
            }
            //省份简称只在第一位
            keyboardView.setKeyboard(editable.length() == 0 ? provinceKeyboard : lettersKeyboard);
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public void showKeyboard() {
        // Uses the same rule as onKey, so reopening with text already typed starts on letters.
        keyboardView.setKeyboard(editText.getText().length() == 0 ? provinceKeyboard : lettersKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // GONE, not INVISIBLE, so the keyboard frees its layout space.
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShown() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
