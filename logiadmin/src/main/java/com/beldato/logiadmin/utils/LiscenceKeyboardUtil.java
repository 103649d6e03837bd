/*
 * Drives a custom on-screen keyboard for one EditText. The constructor loads two key layouts,
 * binds them to the activity's KeyboardView and turns off the system keyboard for the field. Each
 * key press edits the text at the cursor and switches layouts: an empty field shows the province
 * keys, and any typed character moves to the letter and digit keys. Callers toggle the keyboard
 * with showKeyboard and hideKeyboard and query it with isShown.
 */
package com.beldato.logiadmin.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.beldato.logiadmin.R;

/**
 * Plate keyboard shown in the activity's R.id.keyboard_view: province abbreviations for the first
 * character, then letters and digits.
 */
public class LiscenceKeyboardUtil {
    private KeyboardView keyboardView;
    private Keyboard provinceKeyboard;
    private Keyboard letterKeyboard;
    private EditText editText;

    public LiscenceKeyboardUtil(Context context, EditText editText) {
        this.editText = editText;
        provinceKeyboard = new Keyboard(context, R.xml.province_abbreviation);
        letterKeyboard = new Keyboard(context, R.xml.number_or_letters);
        // The cast needs an Activity whose layout is already set; otherwise findViewById finds no
        // keyboard view.
        keyboardView = (KeyboardView) ((Activity) context).findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(provinceKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // The listener field's initializer runs before this constructor body, so the listener is
        // already set here.
        keyboardView.setOnKeyboardActionListener(listener);
        // The plate keyboard replaces the system one for this field.
        editText.setShowSoftInputOnFocus(false);
    }

    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // getSelectionStart returns -1 when the field has no cursor, hence the guards below.
            int start = editText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
                // Mode-change flips to whichever of the two layouts is not showing.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == provinceKeyboard ? letterKeyboard : provinceKeyboard);
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Removes the one character before the cursor; at position 0 or -1 nothing is
                // removed.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
                // Once the field is empty again, the next character is a province, so the province
                // keys come back.
                if (editable.length() == 0) {
                    keyboardView.setKeyboard(provinceKeyboard);
                }
            } else {
                // The key code is the character itself, inserted at the cursor or at the start
                // when there is no cursor. For example, a key with code 65 inserts "A".
                editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
                // After the province character come letters and digits.
                keyboardView.setKeyboard(letterKeyboard);
            }
        }

        // These remaining callbacks are required by the interface and do nothing.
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

    /**
     * An empty field starts on the province keys.
     */
    public void showKeyboard() {
        keyboardView.setKeyboard(editText.getText().length() == 0 ? provinceKeyboard : letterKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // GONE rather than INVISIBLE, so the hidden keyboard takes up no layout space.
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShown() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
