/*
 * Handles a tap on a product's buy button. It first reports state 2 with an empty message, then
 * jumps at once when the adapter's jump mode or the item's isJumpDirectlyUrl flag is 1. Otherwise
 * it shows a confirm dialog.
 */
package app.cps.shop;

import android.view.View;

import com.ralvifen.shop.ArtifactBean;

public class ItemClickListener implements View.OnClickListener{
    /**
     * The fields are package-private so that JumpConfirmListener can act on the same item and
     * adapter once the dialog is confirmed.
     */
    final  ArtifactBean.ArtifactDate item;
    final  ArtifactAdapter adapter;
    public ItemClickListener(ArtifactAdapter adapter,ArtifactBean.ArtifactDate item){
        this.adapter=adapter;
        this.item=item;
    }
    @Override
    public void onClick(View v) {
        adapter.getListener().onAdResult(item.getAdvertisingGoodsConfigureId(),2,"");
        if(adapter.getJumpMode()==1 || item.getIsJumpDirectlyUrl()==1){
            adapter.jumpToProduct(item);
        }else{
            MarketUtils.showConfirmDialog(adapter.getContext(), "跳转提醒", "即将跳转到第三方应用进行购买,商品质量服务等不受本应用控制和负责,请注意挑选商品,价格以第三方页面为准。", true, new JumpConfirmListener(this));

        }
    }
}
