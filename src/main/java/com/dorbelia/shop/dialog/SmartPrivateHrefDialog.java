/*
 * Builds a consent dialog that the user can't cancel. It shows a notice with tappable agreement
 * and policy links, then walks the user through up to three refusal stages before reporting a
 * choice. onCreateView inflates the layout, attaches ClickTextViewYellowSpan links and installs
 * two button listeners that share the step counter. Each cancel tap swaps the title, body and
 * labels until the third tap reports a refusal, while confirm reports acceptance at any stage.
 * Results reach the caller only through an OnConfirmClick set before the buttons are tapped.
 */
package com.dorbelia.shop.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorbelia.commen.utils.SpanableUtils;
import com.dorbelia.shop.R;

public class SmartPrivateHrefDialog extends DialogFragment {
    /**
     * Set by newInstance to the most recent instance it created; nothing else here assigns it.
     */
    public static SmartPrivateHrefDialog agreementFragmentDialog;

    private final String TITLE2="您需要同意本隐私政策才能继续使用好物汇!";
    private final String TITLE3="我们将充分尊重并保护您的隐私，请您放心使用";
    private final String TXT="请您了解，您需要注册成为好物汇用户后方可使用本软件的网上购物功能，在您注册前您仍可浏览本软件中的商品和服务内容（关于注册，您可参考《用户服务协议》）。请您充分了解在使用本软件过程中我们可能收集、使用或共享您个人信息的情形，希望您重点关注：\n"+
            " 1.为了让您在好物汇上采购更加顺畅更符合您的使用习惯，我们可能会收集、使用和共享您的个人信息。\n" +
            "2.为了完成您的订单支付、配送或售后，我们可能会收集使用您订单中的信息。相关必要信息需要共享给支付、物流等第三方合作方。 \n" +
            "3.关于您个人信息的相关问题，详见《好物汇隐私政策》全文，请您阅读并充分理解，如您同意我们的政策内容请点击同意并继续使用本软件，我们会不断完善技术和安全管理，保护您的个人信息。";

    private final String TXT2 = "您可再次查看《好物汇隐私政策》全文";

    private final String TXT3 = "您可再次查看《好物汇隐私政策》全文,您同意我们的政策内容后仍可继续使用好物汇！";

    /**
     * Number of cancel taps handled so far; 0 makes the next tap show the second notice, 1 the
     * final one, and any higher value reports refusal.
     */
    private int step=0;

    public static SmartPrivateHrefDialog newInstance() {
        agreementFragmentDialog = new SmartPrivateHrefDialog();
        return agreementFragmentDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removal of this fragment is committed before showing it; an exception from either
            // call is printed and swallowed, so the dialog may simply not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * May stay null, in which case both buttons only dismiss.
     */
    private OnConfirmClick onconfirmClick;

    public void setOnConfirmClick(OnConfirmClick onconfirmClick) {
        this.onconfirmClick = onconfirmClick;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smart_private_href, container);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        TextView tvContent = view.findViewById(com.dorbelia.mine.R.id.tv_part1);
        // Back presses and outside taps can't close it, so the two buttons are the only exits.
        setCancelable(false);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the white highlight
        // replaces the default color drawn on a tapped link.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(getResources().getColor(R.color.white));
        // Each link range runs from indexOf of its bracketed title to that index plus the title
        // length. For example, the 8-character agreement title at index i covers [i, i+8). The
        // agreement span gets false and the policy span gets true.
        SpannableString span = new SpannableString(TXT);   //span中是需要设置的文本

        //《用户服务协议》跳转用户协议，《好物汇隐私政策》跳转隐私政策
        span.setSpan(new ClickTextViewYellowSpan(getActivity(),false), TXT.indexOf("《用户服务协议》"), TXT.indexOf("《用户服务协议》") + "《用户服务协议》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickTextViewYellowSpan(getActivity(), true), TXT.indexOf("《好物汇隐私政策》"), TXT.indexOf("《好物汇隐私政策》") + "《好物汇隐私政策》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvContent.setText(span);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First refusal: the body becomes a shorter text linking only the policy, the
                // title changes and cancel is relabelled.
                if (step==0){
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(getResources().getColor(R.color.white));
                    SpannableString span = SpanableUtils.get(TXT2, TXT2.indexOf("《好物汇隐私政策》"), TXT2.indexOf("《好物汇隐私政策》") + "《好物汇隐私政策》".length());   //span中是需要设置的文本
                    span.setSpan(new ClickTextViewYellowSpan(getActivity(), true), TXT2.indexOf("《好物汇隐私政策》"), TXT2.indexOf("《好物汇隐私政策》") + "《好物汇隐私政策》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvContent.setText(span);
                    tv_title.setText(TITLE2);
                    tv_cancel.setText("仍不同意");

                } else if (step==1){

                    // Second refusal: the text adds that agreeing still allows use, cancel becomes
                    // an exit label and confirm is relabelled as agree.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(getResources().getColor(R.color.white));
                    SpannableString span = SpanableUtils.get(TXT3, TXT3.indexOf("《好物汇隐私政策》"), TXT3.indexOf("《好物汇隐私政策》") + "《好物汇隐私政策》".length());   //span中是需要设置的文本
                    span.setSpan(new ClickTextViewYellowSpan(getActivity(), true), TXT3.indexOf("《好物汇隐私政策》"), TXT3.indexOf("《好物汇隐私政策》") + "《好物汇隐私政策》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvContent.setText(span);
                    tv_title.setText(TITLE3);
                    tv_cancel.setText("退出应用");
                    tvConfirm.setText("同意");

                }else {
                    // Third refusal: the refusal string goes to the listener before dismissing,
                    // and the caller decides what refusal means.
                    if (onconfirmClick != null) {
                        onconfirmClick.onclick("不同意");
                    }
                    dismiss();
                }
                // Incremented after the branch, so each branch sees the count of earlier taps;
                // after the third tap step is 3.
                step++;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is reported at any stage, and the dialog dismisses whether or not a
                // listener is set.
                if (onconfirmClick != null) {
                    onconfirmClick.onclick("同意");
                }
                dismiss();
            }
        });
        return view;
    }

    /**
     * Receives the outcome as one of two fixed strings: one passed by the confirm button, the
     * other by the final cancel tap.
     */
    public interface OnConfirmClick {
        void onclick(String type);
    }
}
