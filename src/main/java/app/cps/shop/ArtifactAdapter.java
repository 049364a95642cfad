/*
 * Binds product items into a list with two layouts and sends the user on to a product page when
 * they tap buy. Items whose tag starts with "ad" get one layout. All other items get a product
 * card, and its buy button gets an ItemClickListener. That listener calls jumpToProduct either at
 * once or through a confirm dialog and JumpConfirmListener. jumpToProduct opens the page through
 * the Kepler web view service for two fixed tags, or through a deep link for any other tag. It
 * reports each outcome through ArtifactActionListener.onAdResult.
 */
package app.cps.shop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.ralvifen.shop.ArtifactBean;

import org.json.JSONException;

import app.base.res.R;

public class ArtifactAdapter extends BaseQuickAdapter<ArtifactBean.ArtifactDate, BaseViewHolder> {
    private final Context context;
    private ArtifactActionListener listener;
    public boolean isLoading = false;
    /**
     * Only the value 1 is ever checked: with 1 every item jumps straight away, and with any other
     * value each item's own isJumpDirectlyUrl flag decides.
     */
    private int jumpMode = 0;//0 根据商品配置决定是否弹提醒窗口，1 直接跳转

    public ArtifactAdapter(Context context,ArtifactActionListener listener) {
        super(null);

        setMultiTypeDelegate(new MultiTypeDelegate<ArtifactBean.ArtifactDate>() {
            @Override
            public int getItemType(ArtifactBean.ArtifactDate item) {
                // Type 1 selects the grid ad layout and type 0 the product layout registered
                // below, so this tag test and the one in convert must stay identical or views will
                // be looked up in the wrong layout.
                if (item.getTag().startsWith("ad"))
                    return 1;
                else
                    return 0;
            }
        });

        // Type 0, the non-ad product cards, is bound to cps_shop_item_artifact_ad, which holds the
        // goods views used in convert; type 1 is bound to cps_shop_item_grid_ad, which holds
        // grid_ad_rl.
        getMultiTypeDelegate().registerItemType(0, R.layout.cps_shop_item_artifact_ad);
        getMultiTypeDelegate().registerItemType(1, R.layout.cps_shop_item_grid_ad);

        this.context=context;
        this.listener=listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final ArtifactBean.ArtifactDate item) {
        if (item.getTag().startsWith("ad")) {
            helper.getView(R.id.grid_ad_rl);
            if (item.getTag().equals("ad1")) {
            }
        } else {
            // Binding any product card clears this public flag, so it reads false as soon as one
            // product has been bound since it was last set.
            isLoading = false;
            ImageView iv_goods_icon = helper.getView(R.id.iv_goods_icon);
            TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
            TextView tv_free_num = helper.getView(R.id.tv_free_num);
            TextView tv_isFree = helper.getView(R.id.tv_isFree);
            TextView tv_price = helper.getView(R.id.tv_price);
            View fl_what_free = helper.getView(R.id.fl_what_free);
            TextView tv_discount_price = helper.getView(R.id.tv_discount_price);
            fl_what_free.setVisibility(View.GONE);

            Glide.with(mContext)
                    .load(item.getImageFullUrl())
                    .error(R.mipmap.cps_image_load_err)
                    .placeholder(R.mipmap.cps_image_loading)
                    .into(iv_goods_icon);


            tv_isFree.setText("立即购买");
            tv_isFree.setBackgroundResource(R.mipmap.cps_rob_btn);
            // A new listener is made on each bind and carries this item, so a recycled row's
            // button always acts on the item currently shown in it.
            tv_isFree.setOnClickListener(new ItemClickListener(this, item));


            tv_goods_name.setText("" + item.getTitle());
            tv_free_num.setText("已买" + item.getTurnover() + "件");
            tv_price.setText("￥" + item.getMarketPrice());

        }
    }

    public interface ArtifactActionListener{ 
       public void onAdResult(int advertisingGoodsConfigureId,int state,String error);
       public void onCancel();
       public void onRetry();
 
    }
    void jumpToProduct(ArtifactBean.ArtifactDate item){
        Toast.makeText(context,"正在跳转..",Toast.LENGTH_LONG).show();
        // Either of the two fixed tags, compared ignoring case, takes the web view path; every
        // other tag goes to the deep-link branch below.
        if ( "JD".equalsIgnoreCase(item.getTag())||"京东".equalsIgnoreCase(item.getTag())
                ) {
            try {
                //Kepler 普通web 打开方式，指定页面跳转
                KeplerApiManager.getWebViewService().openAppWebViewPage(context, item.getWebUrl(), new KeplerAttachParameter(), new OpenAppAction() {
                    @Override
                    public void onStatus(int status, String url) {
                        Log.i("cpsshop", "状态:" + status + ",url=" + url);
                        // 0 and 8 report state 4 with the success message. 1 reports nothing. 2,
                        // 3, 4 and -1100 report state 5 with the failure message and then try the
                        // item's web URL. Any other status tries the web URL without reporting
                        // anything.
                        switch (status) {
                            case 8:
                            case 0:
                                listener.onAdResult(item.getAdvertisingGoodsConfigureId(), 4, "深链成功！");
                                break;
                            case 1:
                                // 不处理
                                break;
                            case 2:
                            case 3:
                            case -1100:
                            case 4:
                                listener.onAdResult(item.getAdvertisingGoodsConfigureId(), 5, "请求深链失败！");
                                MarketUtils.openUrlIfResolvable(context, item.getWebUrl());
                                break;
                            default:
                                Log.i("cpsshop", "未知状态:" + status);

                                MarketUtils.openUrlIfResolvable(context, item.getWebUrl());
                                break;
                        }

                    }
                }, 1, new OpenSchemeCallback() {
                    @Override
                    public void callback(String urlScheme) {
                        Log.e("cpsshop", "openAppWebViewPage 返回结果Scheme callback：" + urlScheme);
                    }
                });
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

        } else {//非京东商品
            //深度跳转，失败时打开网页地址
            if(!MarketUtils.openUrlIfResolvable(context, item.getDepthUrl())) {
                listener.onAdResult(item .getAdvertisingGoodsConfigureId(),5,"请求深链失败！");
                MarketUtils.openUrlIfResolvable(context, item.getWebUrl());
            }else {
                listener.onAdResult(item .getAdvertisingGoodsConfigureId(),4,"深链成功！");
            }


        }
    } public int getJumpMode() {
        return jumpMode;
    }

    /**
     * ItemClickListener reads this on every click, so a change takes effect on the next tap
     * without rebinding the list.
     */
    public void setJumpMode(int jumpMode) {
        this.jumpMode = jumpMode;
    }

    /**
     * Package-private accessors let ItemClickListener and JumpConfirmListener reach the listener
     * and context given to the constructor.
     */
    ArtifactActionListener getListener() {
        return listener;
    }

    Context getContext() {
        return context;
    }
}
