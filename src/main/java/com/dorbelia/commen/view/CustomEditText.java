/*
 * An EditText that removes every space the user types or pastes. The watcher is attached only by
 * the two-argument constructor used by XML inflation.
 */
package com.dorbelia.commen.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

public class CustomEditText extends EditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Splitting on a space and concatenating the parts removes all spaces. For
                // example, typing a space after "ab" at start 2 gives "ab " and then "ab", with
                // the cursor back at 2. setText calls this method again, but the new text has no
                // space, so it stops.
                if(s.toString().contains(" ")){
                    String[] parts=s.toString().split(" ");
                    String joined= "";
                    for(int i=0;i<parts.length;i++){
                        joined+=parts[i];
                    }
                    setText(joined);
                    setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public CustomEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
