/*
 * Builds a prompt dialog from a title, a message and two button texts with listeners. The Builder
 * only stores values; create inflates dialog_custom, fills the texts, binds both buttons and
 * returns a new dialog each call, so one Builder can make several. Setters return the Builder so
 * calls chain.
 */
package com.ralmerix.shuba.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralmerix.shuba.R;

/**
 * A prompt with a title, a message and two buttons, made through its Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Values stay null until set; an unset listener makes its button just dismiss.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Calling again replaces the text and listener; only the last pair is used.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each button hands the dialog and its DialogInterface.BUTTON_* to its listener; the
         * listener decides whether to dismiss.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Has to come before setContentView, or the window rejects the feature request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent because setContentView gives the layout its place in the
            // dialog.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            bindButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            // The layout draws its own rounded background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            return dialog;
        }

        /**
         * The click handler captures the dialog and the BUTTON_* code, so the listener learns
         * which button fired.
         */
        private void bindButton(final CustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener falls back to dismissing, so a button set with only text
                    // still closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
