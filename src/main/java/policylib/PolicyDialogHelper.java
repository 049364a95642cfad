/*
 * A shared instance builds a non-cancelable dialog whose message has clickable spans over the two
 * bracketed titles, each span calling the listener's matching method. Agreeing closes the dialog
 * and reports true; refusing reports false but leaves the dialog open. Both answers also pass
 * whether any link was tapped, a flag held on the singleton and reset at the start of each
 * showPolicyDialog.
 */
package policylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The policy consent dialog: its message links 《隐私政策》 and 《用户协议》, and it answers agree or refuse.
 */
public class PolicyDialogHelper {
    private static final PolicyDialogHelper INSTANCE = new PolicyDialogHelper();
    /**
     * Set by any link tap and read by both buttons; it is shared across calls because there is one
     * helper.
     */
    private boolean linkClicked;

    public static PolicyDialogHelper getInstance() {
        return INSTANCE;
    }

    public void showPolicyDialog(Activity activity, String title, String message, int linkColor, PolicyListener listener) {
        linkClicked = false;
        // linkColor is a color resource id, resolved with the activity's theme.
        int color = activity.getResources().getColor(linkColor, activity.getTheme());
        SpannableString text = new SpannableString(message);
        // A title that is missing from the message is skipped and stays plain text.
        link(text, message, "《隐私政策》", color, listener::onPolicyClick);
        link(text, message, "《用户协议》", color, listener::onServiceRuleClick);
        TextView messageView = new TextView(activity);
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        // 20dp at the sides and 10dp at the top, for example 60px and 30px at density 3.
        messageView.setPadding(padding, padding / 2, padding, 0);
        messageView.setText(text);
        // Without LinkMovementMethod the spans would still be drawn, but taps would never reach
        // onClick.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(messageView)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> listener.onResult(true, linkClicked))
                .setNegativeButton("不同意", null)
                .show();
        // Refusing keeps the dialog up (a button's own listener would dismiss it), so the user can still agree.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onResult(false, linkClicked));
    }

    private void link(SpannableString text, String message, String target, int color, Runnable action) {
        // Only the first occurrence of the title becomes a link.
        int start = message.indexOf(target);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The flag is set before the action runs, so it holds even when the action opens
                // another screen.
                linkClicked = true;
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                // Keeps the link color but drops the default underline.
                paint.setUnderlineText(false);
            }
        }, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface PolicyListener {
        void onPolicyClick();

        void onServiceRuleClick();

        /**
         * allow is the button chosen; linkClicked tells whether either title was tapped before it.
         */
        void onResult(boolean allow, boolean linkClicked);
    }
}
