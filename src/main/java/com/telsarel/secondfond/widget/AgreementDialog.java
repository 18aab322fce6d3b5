/*
 * Shows the agreement layout as a dialog the back key can't close, so the user has to choose.
 * Confirm and cancel each dismiss the dialog and then call the listener with it. setUrlAndTitle
 * makes the two link views open WebViewActivity with the url, a fixed title and type 1. It looks
 * those views up, so it works only after onCreate has set the content view, which show() brings
 * about.
 */
package com.telsarel.secondfond.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telsarel.secondfond.R;
import com.telsarel.secondfond.activity.WebViewActivity;

/**
 * Asks the user to accept the user agreement and the privacy policy before the app is used.
 * Both buttons close the dialog and then tell the listener.
 */
public class AgreementDialog extends Dialog {

    public interface DialogListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);
    }

    private final DialogListener listener;

    public AgreementDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the listener runs, so isShowing() is false
                // inside either callback.
                dismiss();
                listener.onConfirmClick(AgreementDialog.this);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancelClick(AgreementDialog.this);
            }
        });
    }

    /**
     * Makes the two links open their page; call it after show(), once the views exist.
     */
    public void setUrlAndTitle(String ruleUrl, String agreeUrl) {
        openOnClick(R.id.tv_rule, ruleUrl, "隐私政策");
        openOnClick(R.id.tv_agree, agreeUrl, "用户协议");
    }

    private void openOnClick(int viewId, final String url, final String title) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new intent from the url and title captured when the link was
                // wired, so calling setUrlAndTitle again replaces them.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                getContext().startActivity(intent);
            }
        });
    }
}
