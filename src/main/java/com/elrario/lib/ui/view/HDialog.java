/*
 * A Dialog whose content is inflated from the h_dialog layout, with a title, a message, and
 * confirm and cancel buttons. Each constructor calls init, which inflates the layout, looks up the
 * views and wires both buttons to forward clicks to listeners held in fields. The setters change
 * texts, listeners and backgrounds afterwards. Because the buttons read the listener fields only
 * at click time, a listener set after init still takes effect. A button click does not dismiss the
 * dialog by itself.
 */
package com.elrario.lib.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrario.lib.R;

public class HDialog extends Dialog {
    TextView tv_title;
    TextView tv_message;
    Button btn_confirm, btn_cancel;
    DialogInterface.OnClickListener confirmClickListener, cancelClickListener;
    View view;

    protected HDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public HDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public HDialog(Context context) {
        super(context, R.style.h_dialog);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.h_dialog, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_message = view.findViewById(R.id.tv_message);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    // Both buttons pass 0 as the which argument, so a listener shared by both
                    // cannot tell them apart by that value.
                    confirmClickListener.onClick(HDialog.this, 0);
                }
            }
        });
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(HDialog.this, 0);
                }
            }
        });
        setContentView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    public void setMessage(CharSequence message) {
        tv_message.setText(message);
    }

    public void setConfirmButtonListener(CharSequence text, OnClickListener l) {
        confirmClickListener = l;
        btn_confirm.setText(text);
    }

    public void setCancelButtonListener(CharSequence text, OnClickListener l) {
        cancelClickListener = l;
        btn_cancel.setText(text);
    }

    public void setButtonBackground(int resid) {
        btn_confirm.setBackgroundResource(resid);
        btn_cancel.setBackgroundResource(resid);
    }

    /**
     * Changes the background of the inflated content view, not of the dialog window.
     */
    public void setBackgroundResource(int resid) {
        view.setBackgroundResource(resid);
    }

}
