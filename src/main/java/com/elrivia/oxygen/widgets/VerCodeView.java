/*
 * Collects a six-character code through a single EditText and mirrors each typed character into
 * one of six TextView cells from an inflated layout. The inflate in initView adds the layout as a
 * child, which triggers onViewAdded to find the cells and the EditText and register this view as
 * the EditText's TextWatcher. afterTextChanged then redraws every cell on each edit. Tapping the
 * cell row focuses the EditText and shows the soft keyboard, and getVerCode reads the typed text
 * back.
 */
package com.elrivia.oxygen.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrivia.oxygen.R;

public class VerCodeView extends FrameLayout implements TextWatcher {
    /**
     * Six cells, looked up in onViewAdded; null until the first child is added.
     */
    private TextView[] tvs;
    private EditText et;

    public VerCodeView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VerCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VerCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ver_code_view, this, true);
    }

    /**
     * Runs for each added child; the inflate in initView is what fills tvs and et here.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        tvs = new TextView[6];
        tvs[0] = findViewById(R.id.tv_1);
        tvs[1] = findViewById(R.id.tv_2);
        tvs[2] = findViewById(R.id.tv_3);
        tvs[3] = findViewById(R.id.tv_4);
        tvs[4] = findViewById(R.id.tv_5);
        tvs[5] = findViewById(R.id.tv_6);
        // Tapping anywhere on the cell row focuses the EditText and raises the keyboard.
        findViewById(R.id.ll_container).setOnClickListener(v -> showSoftInput());
        et = findViewById(R.id.et);
        et.addTextChangedListener(this);
    }

    public void showSoftInput() {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Clears the EditText as well as the cells, so getVerCode returns "" until new input.
     */
    public void clear() {
        // Returns early before any child has been added, when et and the cells have not yet been
        // looked up.
        if (tvs == null) return;
        et.setText("");
        for (int i = 0; i < tvs.length; i++)
            tvs[i].setText("");
    }

    public String getVerCode() {
        if (et != null)
            return et.getText().toString();

        return "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = s.toString();
        // Cell i shows the i-th character or nothing. For "123", the first three cells show 1, 2
        // and 3 and the rest are emptied; characters past the sixth are not shown.
        for (int i = 0; i < 6; i++) {
            if (i > code.length() - 1) {
                tvs[i].setText("");
            } else {
                tvs[i].setText(String.valueOf(code.charAt(i)));
            }
        }
    }
}
