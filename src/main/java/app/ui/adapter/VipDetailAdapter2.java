/*
 * Fills the vip_detail_bridging row, which holds agreement links, a policy check icon and two
 * nested package lists. Each bind links phrases in its TextViews to rule pages or the support
 * screen and resets the shared agreement flag in UserInfoConfig. It then splits the packages of
 * the response given to the constructor into auto-renewal ones and the rest, feeding each group to
 * its own nested adapter. The DismissListener is passed on to both nested adapters.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.db.policylib.KefuActivity;
import com.db.policylib.SplashActivity;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.util.NoLineClickSpan;

import java.util.ArrayList;
import java.util.List;

import app.billing.model.VipPackageListResponse;
import app.cps.kepler.callback.DismissListener;
import app.dialog.RuleDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VipDetailAdapter2 extends BaseQuickAdapter<VipPackageListResponse.VipPackage, BaseViewHolder> {
    public Context context;
    public VipPackageListResponse detail;
    /**
     * These view and adapter fields are overwritten on every convert call, so they point at the
     * views and adapters of the row bound last.
     */
    public ImageView policyCheckIcon;
    public DismissListener listener;
    public VipAutoRenewalAdapter autoAdapter;
    public VipDetailAdapter normalAdapter;
    public RecyclerView normalRecycler;
    public LinearLayout autoLayout,normalLayout;
    public RecyclerView autoRecycler;

    public VipDetailAdapter2(Context context, VipPackageListResponse detail, DismissListener listener) {
        // Passing null starts the adapter with no rows; the packages shown come from detail, not
        // from the row item.
        super(null);
        int ICON_0 = 1;

        // Every item maps to type 1, which is registered to the single bridging layout, so all
        // rows share one layout.
        setMultiTypeDelegate(new MultiTypeDelegate<VipPackageListResponse.VipPackage>() {
            @Override
            public int getItemType(VipPackageListResponse.VipPackage vipPackage) {
                return 1;
            }
        });
        // 加载布局
        getMultiTypeDelegate().registerItemType(ICON_0, R.layout.vip_detail_bridging);

        this.context = context;
        this.detail = detail;
        this.listener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, VipPackageListResponse.VipPackage item) {
        //协议规则

        TextView textView = helper.getView(R.id.tv_rule);
        SpannableString spannableString = new SpannableString(textView.getText());
        NoLineClickSpan noLineClickSpan = new NoLineClickSpan(SplashActivity.serviceUrl, "#FFFF791D");
        noLineClickSpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.openServiceRule(context);
            }
        });
        // The link is placed by searching for the bracketed phrase and spanning its 6 characters.
        // If the text lacks that phrase, indexOf gives -1 and setSpan throws.
        spannableString.setSpan(noLineClickSpan, spannableString.toString().indexOf("《用户协议》"), spannableString.toString().indexOf("《用户协议》") + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        //会员规则果
        TextView textView1 = helper.getView(R.id.tv_skip);
        SpannableString spannableString1 = new SpannableString(textView1.getText());

        //联系我们
        NoLineClickSpan contact = new NoLineClickSpan("#", "#FF7D4218");
        //会员
        NoLineClickSpan vipXieyi = new NoLineClickSpan(SplashActivity.vipUrl, "#FF7D4218");
        NoLineClickSpan service = new NoLineClickSpan(SplashActivity.policyUrl, "#FF7D4218");
        // The same lookup is used for three 4-character phrases, each of which must appear in
        // tv_skip's text. The support phrase opens KefuActivity; the other two open the VIP and
        // private rule pages.
        spannableString1.setSpan(contact, spannableString1.toString().indexOf("联系我们"), spannableString1.toString().indexOf("联系我们") + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(vipXieyi, spannableString1.toString().indexOf("会员协议"), spannableString1.toString().indexOf("会员协议") + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString1.setSpan(service, spannableString1.toString().indexOf("隐私政策"), spannableString1.toString().indexOf("隐私政策") + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KefuActivity.start(context);
            }
        });
        vipXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.openVipRule(context);
            }
        });
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.openPrivateRule(context);
            }
        });
        textView1.setText(spannableString1);
        textView1.setMovementMethod(LinkMovementMethod.getInstance());

        //设置选中
        UserInfoConfig.getInstance().setIsSelect(false);
        // Each bind has just reset the shared flag to not agreed. Tapping this icon flips both the
        // flag and the drawable, reading the current state from the flag rather than from the
        // icon.
        policyCheckIcon = helper.getView(R.id.iv_agree_policy);
        policyCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = UserInfoConfig.getInstance().isIsSelect();
                if(select){
                    policyCheckIcon.setImageResource(R.mipmap.choice_icon);
                    UserInfoConfig.getInstance().setIsSelect(false);
                }else{
                    policyCheckIcon.setImageResource(R.mipmap.choice_icon_sel);
                    UserInfoConfig.getInstance().setIsSelect(true);
                }
            }
        });

        //自动续费服务协议
        TextView autoTipsTv = helper.getView(R.id.tv_auto_tips);
        SpannableString autoTipsSpan = new SpannableString(autoTipsTv.getText());
        NoLineClickSpan autoTips = new NoLineClickSpan(SplashActivity.vipAutoRenewUrl, "#FFFF791D");
        // Unlike the phrase lookups above, this link uses fixed offsets 2 to 10, so tv_auto_tips
        // must be at least 10 characters long.
        autoTipsSpan.setSpan(autoTips,2, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        autoTipsTv.setText(autoTipsSpan);
        autoTipsTv.setMovementMethod(LinkMovementMethod.getInstance());

        autoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.openVipAutoRenewRule(context);
            }
        });
        helper.getView(R.id.iv_rule2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows SplashActivity.autoRenewNotice in a RuleDialog under the auto-renewal
                // notice heading.
                new RuleDialog.RuleDialogBuilder(context).setTitle("自动续费服务提示").setContent(SplashActivity.autoRenewNotice).show();
            }
        });



        //初始化布局内控件
        autoAdapter = new VipAutoRenewalAdapter(context, listener);
        // New nested adapters are created on each bind, both sharing the DismissListener from the
        // constructor.
        normalAdapter = new VipDetailAdapter(context, listener);
        autoRecycler = helper.getView(R.id.rv_vip_auto_detail);
        normalRecycler = helper.getView(R.id.rv_vip_detail);
        autoLayout = helper.getView(R.id.ll_auto);


        List<VipPackageListResponse.VipPackage> isAuto = new ArrayList<>();
        List<VipPackageListResponse.VipPackage> notAuto = new ArrayList<>();
        // Packages whose getIsAutomaticRenewal() equals 1 go to the auto list and every other
        // value to the normal list, keeping response order. For example, flags 1, 0, 1, 2 give two
        // auto and two normal packages.
        for (int i = 0; i < detail.getData().size(); i++) {
            if(detail.getData().get(i).getIsAutomaticRenewal() == 1){
                isAuto.add(detail.getData().get(i));
            }else{
                notAuto.add(detail.getData().get(i));
            }
        }
        autoAdapter.setNewData(isAuto);
        normalAdapter.setNewData(notAuto);
        LinearLayoutManager autoLayoutManager = new LinearLayoutManager(context);
        // Auto-renewal packages scroll sideways; the normal list below keeps the default vertical
        // orientation.
        autoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        autoRecycler.setLayoutManager(autoLayoutManager);
        autoRecycler.setAdapter(autoAdapter);
        autoRecycler.setHasFixedSize(true);

        // With no auto-renewal packages the whole ll_auto section is hidden.
        autoLayout.setVisibility(isAuto.isEmpty() ? View.GONE : View.VISIBLE);


        LinearLayoutManager normalLayoutManager = new LinearLayoutManager(context);
        normalRecycler.setLayoutManager(normalLayoutManager);
        normalRecycler.setAdapter(normalAdapter);
        normalRecycler.setHasFixedSize(true);
    }

}
