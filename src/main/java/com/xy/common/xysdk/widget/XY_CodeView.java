/*
 * A horizontal row of six single-digit EditTexts for an SMS code. Each box gets its own BoxWatcher
 * and BoxKeyListener, which know the box's position in the shared boxes array. The watcher moves
 * the focus forward and rebuilds the code with getCodeText, and the key listener handles delete on
 * an empty box. clearCode sets the shared clearing flag so that its own setText calls are ignored
 * by the watchers.
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six boxes for an SMS code, one digit each. Typing moves to the next box, delete on an empty box
 * goes back one, and a full code is handed to the CodeCompleteListener.
 */
public class XY_CodeView extends LinearLayout {

    public interface CodeCompleteListener {
        void onComplete(String code);
    }

    private static final int CODE_LENGTH = 6;

    private final EditText[] boxes = new EditText[CODE_LENGTH];
    private CodeCompleteListener listener;
    // Set while the boxes are cleared, so clearing does not move the focus or report a code.
    private boolean clearing;

    public XY_CodeView(Context context) {
        this(context, null);
    }

    public XY_CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only the height is fixed at 40dp; each box gets width 0 with weight 1, so the six boxes
        // split the row's width evenly.
        int size = dp(40);
        int margin = dp(4);
        for (int i = 0; i < CODE_LENGTH; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box means the length of getCodeText equals the number of filled
            // boxes, which the completeness check in afterTextChanged depends on.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setStroke(dp(1), Color.parseColor("#DDDDDD"));
            background.setCornerRadius(dp(4));
            box.setBackground(background);
            box.addTextChangedListener(new BoxWatcher(i));
            box.setOnKeyListener(new BoxKeyListener(i));
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            boxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(CodeCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * The digits typed so far, e.g. "1234" with two boxes still empty.
     */
    public String getCodeText() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText().toString());
        }
        return code.toString();
    }

    /**
     * Empties every box.
     */
    public void clearCode() {
        // The flag must be set back to false after the loop; otherwise every later digit would be
        // ignored and the code would never be reported.
        clearing = true;
        for (EditText box : boxes) {
            box.setText("");
        }
        clearing = false;
    }

    public void clear() {
        clearCode();
    }

    public void clearInput() {
        clearCode();
    }

    public void reset() {
        clearCode();
    }

    /**
     * Puts the cursor in box index and opens the soft keyboard for it.
     */
    public void setFocus(int index) {
        // index must be 0 to 5, the range of boxes; anything else throws
        // ArrayIndexOutOfBoundsException.
        boxes[index].requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(boxes[index], InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Takes the focus off the boxes and closes the soft keyboard.
     */
    public void hideInput() {
        for (EditText box : boxes) {
            box.clearFocus();
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses this row's window token, so the keyboard closes for the whole window, whichever
            // view had opened it.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void finishInput() {
        hideInput();
    }

    public void clearCodeFocus() {
        hideInput();
    }

    public void release() {
        hideInput();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 4dp at density 2.625 gives 10.5 + 0.5 = 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BoxWatcher implements TextWatcher {
        final int index;

        BoxWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box means its digit was just deleted, so the focus does not move and no
            // code is reported.
            if (clearing || s.length() == 0) {
                return;
            }
            // The last box has no next box, so the focus stays there.
            if (index < CODE_LENGTH - 1) {
                boxes[index + 1].requestFocus();
            }
            String code = getCodeText();
            // Fires each time a change leaves all six boxes filled; for example, replacing one
            // digit in a complete code reports the code again.
            if (code.length() == CODE_LENGTH && listener != null) {
                listener.onComplete(code);
            }
        }
    }

    private class BoxKeyListener implements View.OnKeyListener {
        final int index;

        BoxKeyListener(int index) {
            this.index = index;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Delete on an empty box clears the box before it and moves back there.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && index > 0 && boxes[index].getText().length() == 0) {
                boxes[index - 1].setText("");
                boxes[index - 1].requestFocus();
                // Returning true consumes the key, so the empty box does not also handle the
                // delete. The first box (index 0) never gets here and falls through to the default
                // handling.
                return true;
            }
            return false;
        }
    }
}
