/*
 * Shows a centered, non-cancelable consent dialog whose text contains one tappable range. The
 * agree button reports onAgree and closes, the other button closes without a callback, and a tap
 * on the linked range reports onLinkClick and also closes. Views are found and wired in onCreate,
 * after the layout is set.
 */
package app.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisario.smartapartment.R;

public class PrivacyDialog extends AppDialog implements View.OnClickListener {

    public PrivacyListener listener;
    public TextView agreeButton;
    public TextView disagreeButton;

    /**
     * The listener is needed: the agree and link taps call it without a null check.
     */
    public PrivacyDialog(Context context, PrivacyListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler. Only tvBtnA triggers onAgree, and every click ends in
        // dismiss.
        int id = v.getId();
        if (id == R.id.tvBtnA) {
           listener.onAgree();
        }

        dismiss();
    }

    public interface PrivacyListener {
        void onAgree();

        void onLinkClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private);
        // Not cancelable, so back or an outside tap cannot close it. Only the buttons or the link
        // can.
        setCancelable(false);
        initViews();
    }

    public final void initViews() {
        agreeButton = findViewById(R.id.tvBtnA);
        agreeButton.setOnClickListener(this);
        disagreeButton = findViewById(R.id.tvBtnB);
        disagreeButton.setOnClickListener(this);
        TextView tvContent = findViewById(R.id.tvContent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);
        }
        String txt = "感谢您选择小锁公寓APP!我们非常重视您的个人信息和隐私保护。" +
                "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户隐私协议》内的所有条款，" +
                "尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;" +
                " 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。" +
                "您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。" +
                "如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";

        tvContent.setText(txt);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(txt);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onLinkClick();
                dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.link_blue));
                ds.setUnderlineText(false);  // 去掉下划线
            }
        };
        // The clickable range is fixed at character offsets 63 (inclusive) to 71 (exclusive) of
        // txt, so any edit before or inside that range shifts which characters are linked.
        ssb.setSpan(clickableSpan, 63, 71, 0);
        // LinkMovementMethod is what lets the span receive taps. Without it the text would only
        // show the span's color.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ssb, TextView.BufferType.SPANNABLE);
    }

}
