/*
 * Binds auto-renewal membership packages into rows of a single layout. Each row shows the first
 * price, the renewal price and the struck-through market price, and the open button's label and
 * state follow the user's membership flags. Taps on that button go to ClickListener, and taps on
 * the rule area open a rule dialog. Static fields hold the latest context, the dismiss listener
 * and the shared click timestamp, which ClickListener reads through the static accessors.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.AutoRenewalListConfig;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.common.enumPet.EnumConstant;

import app.billing.model.VipPackageListResponse.VipPackage;
import app.cps.kepler.callback.DismissListener;
import app.dialog.RuleDialog;

/**
 * @Description 自动续费界面的适配器
 */
public class VipAutoRenewalAdapter extends BaseQuickAdapter<VipPackage, BaseViewHolder> {
    /**
     * Static, so each new adapter replaces the context for every instance; the rule dialog and the
     * price sizing in convert read this field, not the adapter's own mContext.
     */
    public static Context appContext;
    /**
     * Set only by the two-argument constructor; the one-argument constructor keeps whatever
     * listener an earlier adapter stored.
     */
    public static DismissListener listener;

    //连点时间间隔
    public static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Time of the last tap seen by passClickInterval, shared by every instance and row; the
     * starting 0 lets the first tap pass.
     */
    public static long lastClickTime = 0L;

    public VipAutoRenewalAdapter(Context context) {
        super(null);
        // Every package maps to item type 1, which is registered with the single row layout below.
        setMultiTypeDelegate(new MultiTypeDelegate<VipPackage>() {
            @Override
            public int getItemType(VipPackage model) {
                return 1;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.vip_auto_renewal_detail);
        appContext = context;
    }

    public VipAutoRenewalAdapter(Context context, DismissListener dismiss) {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<VipPackage>() {
            @Override
            public int getItemType(VipPackage model) {
                return 1;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.vip_auto_renewal_detail);
        appContext = context;
        listener = dismiss;
    }

    @Override
    public void convert(BaseViewHolder helper, VipPackage item) {
        //字体大小
        SpannableString memberPrice = new SpannableString("￥" + item.getFirstPrice());
        // Pixel size for 12dp, for example 36 px at density 3.0; the span is built with dip set to
        // false, so it takes this value as pixels.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, appContext.getResources().getDisplayMetrics());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, false);
        // The range 0..1 covers only the leading currency sign, which gets the smaller size.
        memberPrice.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A null title or market price leaves the view's current text in place.
        if (item.getTitle() != null) {
            helper.setText(R.id.tv_vip_title, item.getTitle());
        }
        helper.setText(R.id.tv_discounted_price, memberPrice);
        if (item.getMarketPrice() != null) {
            helper.setText(R.id.tv_original_cost, "￥" + item.getMarketPrice().stripTrailingZeros().toPlainString());
        }
        helper.setText(R.id.tv_automatic, "续费" + item.getPrice() + "元");
        helper.setText(R.id.tv_member_function, item.getContent());
        TextView textView = (TextView) helper.getView(R.id.tv_original_cost);
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //开通会员
        TextView open = (TextView) helper.getView(R.id.tv_vip_auto_open);
        open.setOnClickListener(new ClickListener(this, item));
        //规则说明
        LinearLayout lyRule = (LinearLayout) helper.getView(R.id.ll_rule1);
        lyRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RuleDialog.RuleDialogBuilder(appContext)
                        .setTitle(item.getTitle())
                        .setContent(item.getRuleDescription())
                        .show();
            }
        });
        // INVISIBLE keeps the button's space in the row.
        if (UserInfoConfig.getInstance().getIsPermanent() == EnumConstant.YesNo.YES.getStatus()) {
            open.setVisibility(View.INVISIBLE);
        } else {
            if (UserInfoConfig.getInstance().getIsVip() == EnumConstant.YesNo.YES.getStatus()) {
                // When AutoRenewalListConfig.isStatus() is true, a member gets a disabled 已开通
                // button; otherwise a member sees 续费 and a non-member sees 开通.
                if (AutoRenewalListConfig.isStatus()) {
                    open.setText("已开通");
                    open.setEnabled(false);
                } else {
                    open.setText("续费");
                }
            } else {
                open.setText("开通");
            }
            open.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call and records this
     * call's time either way, so with steady taps 600 ms apart every tap after the first is
     * rejected.
     */
    public static boolean passClickInterval() {
        long currentTime = System.currentTimeMillis();
        boolean passed = currentTime - lastClickTime >= CLICK_INTERVAL_MS;
        lastClickTime = currentTime;
        return passed;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static DismissListener getListener() {
        return listener;
    }

    /**
     * Used by ClickListener for its toast, which is shown on this adapter's own context rather
     * than the static one.
     */
    public static Context contextOf(VipAutoRenewalAdapter adapter) {
        return adapter.mContext;
    }
}
