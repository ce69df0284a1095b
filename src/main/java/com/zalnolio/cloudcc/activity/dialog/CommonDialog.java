/*
 * Builds a themed CommonDialog from one layout through a fluent DialogBuilder. The setters store a
 * message, button texts, listeners and an optional custom view; create() then inflates the layout,
 * fills in or hides its title, buttons and content, and returns the dialog without showing it. The
 * style, the layout and each child view are looked up by name through
 * CChelperToolUtil.getResourceIdByType, so the layout is expected to contain views named cc_title,
 * cc_positiveButton and cc_negativeButton, plus cc_message or cc_content for whichever content is
 * used. Each create() call builds a new dialog from the builder's current values.
 */
package com.zalnolio.cloudcc.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolio.cchelper.utils.CChelperToolUtil;

/**
 * 类描述：默认弹出框
 */
public class CommonDialog extends Dialog {

    /**
     * theme is a style resource id; create() passes the id it resolves for the style named
     * cc_dialog.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class DialogBuilder {

        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        /**
         * Inside a Dialog subclass, OnClickListener resolves to DialogInterface.OnClickListener,
         * so a listener receives the dialog and a BUTTON_ constant.
         */
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private View customView;
        /**
         * A value of -1 means no layout was chosen, so create() inflates the one named
         * cc_dialog_normal_layout instead.
         */
        private int resourceId = -1;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessageResId(int message) {
            // Context.getText returns a CharSequence; the cast to String works for string
            // resources without styling markup, which come back as String.
            this.message = (String) this.context.getText(message);
            return this;
        }

        public DialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public DialogBuilder setPositiveButton(int textId, final OnClickListener listener) {
            // Uses the same String cast as setMessageResId. A null listener leaves the button
            // showing its text but doing nothing when clicked.
            this.positiveText = (String) this.context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(int textId, final OnClickListener listener) {
            this.negativeText = (String) this.context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CommonDialog dialog = new CommonDialog(context, CChelperToolUtil.getResourceIdByType(context, "cc_dialog", "style"));
            // The layout is inflated with a null root, so its root loses its layout params; that
            // is why params are supplied explicitly when it is added.
            View layout = inflater.inflate(resourceId != -1 ? resourceId : CChelperToolUtil.getResourceIdByType(context, "cc_dialog_normal_layout", "layout"),null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null or empty title sets the title view to GONE, so it takes up no space.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_title", "id"))).setText(title);
            } else {
                ((TextView) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_title", "id"))).setVisibility(View.GONE);
            }

            // set the confirm button
            if (!TextUtils.isEmpty(positiveText)) {
                ((Button) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_positiveButton", "id"))).setText(positiveText);
                // A click passes the dialog and BUTTON_POSITIVE to the listener. Nothing here
                // dismisses the dialog, so the listener must close it if that is wanted.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_positiveButton", "id"))).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // With no text, the button is set to GONE whether or not a listener was given.
                layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_positiveButton", "id")).setVisibility(View.GONE);
            }
            // set the cancel button
            if (!TextUtils.isEmpty(negativeText)) {
                ((Button) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_negativeButton", "id"))).setText(negativeText);
                // Works like the positive button but reports BUTTON_NEGATIVE.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_negativeButton", "id"))).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_negativeButton", "id")).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_message", "id"))).setText(message);
            } else if (customView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_content", "id"))).removeAllViews();
                ((LinearLayout) layout.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_content", "id"))).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            // Content was filled in above with the message taking precedence: any non-null
            // message, even an empty one, goes into cc_message and the custom view is ignored.
            // Only when the message is null is cc_content emptied and the custom view added to
            // fill it, and that view must not already have a parent.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
