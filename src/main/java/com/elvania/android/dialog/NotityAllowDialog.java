package com.elvania.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.stagekids.app.elvania.android.R;

/**
 * Centred prompt asking the user to allow notifications: "去开启" reports onOpenSetActivity (the
 * caller opens the system settings), "暂不开启" closes the dialog and reports onClose.
 */
public class NotityAllowDialog extends Dialog {

    private OnLoginListener onLoginListener;

    public interface OnLoginListener {
        void onOpenSetActivity();

        void onClose();
    }

    public NotityAllowDialog(Context context) {
        super(context, R.style.DialogActivityTheme);
        setContentView(R.layout.notityallowdialog_layout);
        TextView open = findViewById(R.id.notityallowdialog_open);
        TextView close = findViewById(R.id.notityallowdialog_close);
        open.setOnClickListener(v -> {
            if (onLoginListener != null) {
                onLoginListener.onOpenSetActivity();
            }
        });
        close.setOnClickListener(v -> {
            dismiss();
            if (onLoginListener != null) {
                onLoginListener.onClose();
            }
        });
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }
}
