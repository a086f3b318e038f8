/*
 * Builds a bottom-sheet year and month picker: a title may be set before or after the view exists,
 * onCreate fills both NumberPickers from the current date, and confirm hands the picked values to
 * the listener from setOnConfirm. The listener is read only when the button is tapped, so it may
 * be set after show.
 */
package com.dorbelia.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorbelia.mine.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year and month picker for the points details. The confirm button reports the year as four
 * digits and the month as two ("2024", "03") and closes the sheet.
 */
public class MineIntegralDateDialog extends BottomSheetDialog {
    /** How many years back from the current one can be picked. */
    private static final int YEARS_BACK = 5;
    /**
     * Holds the title until onCreate binds tvTitle; it starts empty, so a sheet with no title
     * keeps the layout's own text.
     */
    private CharSequence mTitle = "";
    private OnConfirmCLick onConfirmCLick;
    private TextView tvTitle;

    public MineIntegralDateDialog(@NonNull Context context) {
        super(context);
    }

    public MineIntegralDateDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // A null or empty title is stored but not shown, which leaves the TextView's current text;
        // before onCreate tvTitle is null and only mTitle changes.
        if (tvTitle != null && title != null && title.length() > 0) {
            tvTitle.setText(title);
        }
    }

    public void setOnConfirm(OnConfirmCLick onConfirmCLick) {
        this.onConfirmCLick = onConfirmCLick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_dialog_integral_date);
        tvTitle = findViewById(R.id.tvTitle);
        // Replays a title that was set before the view existed.
        setTitle(mTitle);
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> dismiss());

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        NumberPicker npYear = findViewById(R.id.npYear);
        NumberPicker npMonth = findViewById(R.id.npMonth);
        // For a current year Y the wheel runs from Y-5 to Y and opens on Y; with wrapping off,
        // scrolling past Y does not jump back to Y-5.
        npYear.setMinValue(year - YEARS_BACK);
        npYear.setMaxValue(year);
        npYear.setValue(year);
        npYear.setWrapSelectorWheel(false);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Calendar.MONTH counts from 0, so adding 1 matches the picker's 1 to 12 range.
        npMonth.setValue(now.get(Calendar.MONTH) + 1);

        Button btConfirm = findViewById(R.id.btConfirm);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmCLick != null) {
                    // %02d pads single-digit months with a zero, and Locale.US keeps ASCII digits
                    // whatever the device locale is.
                    onConfirmCLick.onclick(String.valueOf(npYear.getValue()),
                            String.format(Locale.US, "%02d", npMonth.getValue()));
                }
                dismiss();
            }
        });
    }

    public interface OnConfirmCLick {
        void onclick(String year, String month);
    }
}
