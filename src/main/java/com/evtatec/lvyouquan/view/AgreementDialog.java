/*
 * Shows a consent dialog that neither the back key nor an outside touch can close. Its two
 * paragraphs hold bracketed titles that act as links; each opens a web page activity for the
 * privacy policy or the service terms. Agreeing stores the consent flag, dismisses the dialog and
 * calls the optional listener; declining dismisses it and finishes the host activity.
 */
package com.evtatec.lvyouquan.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.web.SimpleWebViewActivity;

public class AgreementDialog extends DialogFragment {
    private OnAgreeListener listener = null;

    //打开协议页，0-《隐私政策》，1-《服务协议》；其余参数无效
    private void openAgreement(int which) {
        // Any value other than 0 or 1 leaves the url empty, and the web page activity is still
        // started with it.
        String url = "";
        if (which == 0) {
            url = "https://m.sample-app.example/Html/PrivacyPolicy.html";
        } else if (which == 1) {
            url = "https://m.sample-app.example/Html/RegisterAgreement.html";
        }
        Intent intent = new Intent(requireContext(), SimpleWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isAgreement", true);
        requireContext().startActivity(intent);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.AgreementDialogTheme);
        dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
        // Consumes the back key so the user must pick agree or disagree; all other keys pass
        // through.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        dialog.setContentView(R.layout.dialog_agreement);
        // Span offsets 66 to 74 are character positions in this exact text, eight characters as
        // long as 《用户隐私政策》, so they must be moved if the wording changes.
        SpannableString topString = new SpannableString("欢迎您访问云途网APP，当您使用我们的产品与/或服务时，我们可能会收集和使用您的相关信息。在使用我们的产品或服务前，请您务必仔细阅读《用户隐私政策》了解我们对您个人信息的处理规则，包括：");
        topString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openAgreement(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setColor(getResources().getColor(R.color.blue, null));
                } else {
                    ds.setColor(getResources().getColor(R.color.blue));
                }
                ds.setUnderlineText(false);
            }
        }, 66, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = dialog.findViewById(R.id.agreement_tv_top);
        tv.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以点击，不设置无法点击
        tv.setHighlightColor(0);//设置点击后的背景颜色
        tv.setText(topString);
        // Offsets traced: 如您同意 fills positions 0 to 3, so 《用户隐私政策》 runs from 4 up to 12 exclusive,
        // 和 is at 12, and 《用户协议》 runs from 13 up to 19 exclusive.
        SpannableString bottomString = new SpannableString("如您同意《用户隐私政策》和《用户协议》请点击“同意”开始使用我们的产品和服务，我们将按照法律法规要求，采取严格的安全保护措施，尽全力保护您的个人信息安全！");
        //设置第一个字块样式
        bottomString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openAgreement(0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setColor(getResources().getColor(R.color.blue, null));
                } else {
                    ds.setColor(getResources().getColor(R.color.blue));
                }
                ds.setUnderlineText(false);
            }
        }, 4, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置第二个字块样式
        bottomString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openAgreement(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setColor(getResources().getColor(R.color.blue, null));
                } else {
                    ds.setColor(getResources().getColor(R.color.blue));
                }
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView bottom_tv = dialog.findViewById(R.id.agreement_tv_bottom);
        bottom_tv.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接可以点击，不设置无法点击
        bottom_tv.setHighlightColor(0);//设置点击后的背景颜色
        bottom_tv.setText(bottomString);
        // Consent is stored before anything else, so it is saved even when no listener is set; the
        // listener runs only after the dialog is dismissed.
        dialog.findViewById(R.id.agreement_agree_btn).setOnClickListener(view -> {
            AppPreferences.setAgreementState(requireContext(), true);
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        });

        // Declining finishes the host activity as well as closing the dialog, and stores no
        // consent state.
        dialog.findViewById(R.id.agreement_disagree_btn).setOnClickListener(view -> {
            dismiss();
            requireActivity().finish();
        });
        return dialog;
    }

    /**
     * Must be set before the agree button is tapped; when it is unset, agreeing only saves the
     * state and dismisses.
     */
    public void setListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    /**
     * Called once the user taps agree, after the consent flag is stored and the dialog is
     * dismissed.
     */
    public interface OnAgreeListener {
        void onAgree();
    }
}
