/*
 * Text field that appends a space after each four-character group as the user types, so input
 * reads "1234 5678 ...", for up to four groups. No space is added on the change that follows a
 * delete key press. A key listener clears a flag on delete, and the text watcher checks that flag
 * before appending and sets it again after every change.
 */
package com.selrerio.fmm.lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DivisionEditText extends EditText {
    View.OnKeyListener mKeyListener;
    TextWatcher mtw;
    /**
     * True means the current change may get a space appended; the delete key clears it and every
     * text change sets it back.
     */
    boolean res = true;
    public DivisionEditText(Context context) {
        super(context);
        init();
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mKeyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {  //如果删除
                    res = false;
                }
                // Returning false lets the delete still reach the field.
                return false;
            }
        };

        mtw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!s.equals("") && s.length() > 3) {
                    if (res) {// 删除时不自动插入空格
                        // Lengths 4, 9, 14 and 19 mark the end of each group, counting the earlier
                        // spaces. For example, typing the eighth digit gives "1234 5678", length
                        // 9, which becomes "1234 5678 " with the cursor at 10. setText fires this
                        // watcher again at a length matching no case, so it does not repeat.
                        switch (s.length()) {
                            case 4:
                                setText(s + " ");
                                setSelection(s.length() + 1);
                                break;
                            case 9:
                                setText(s + " ");
                                setSelection(s.length() + 1);
                                break;
                            case 14:
                                setText(s + " ");
                                setSelection(s.length() + 1);
                                break;
                            case 19:
                                setText(s + " ");
                                setSelection(s.length() + 1);
                                break;
                        }
                    }
                }
                res = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        setOnKeyListener(mKeyListener);
        addTextChangedListener(mtw);
    }
}
