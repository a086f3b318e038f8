/*
 * Leaves the before and during callbacks empty and turns the finished Editable into a String, so
 * subclasses implement only onTextChange.
 */
package com.dorbelia.commen.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only reports the new text, after each change.
 */
public abstract class SimpleStringTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable is passed on as null rather than "".
        onTextChange(s == null ? null : s.toString());
    }

    public abstract void onTextChange(String value);
}
