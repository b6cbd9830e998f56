package com.yang.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Prompt dialog type; WelcomeActivity only declares a field of it.
 */
public class PromptDialog extends Dialog {

    public PromptDialog(@NonNull Context context) {
        super(context);
    }
}
