package app.cps.shop;

import android.view.View;

import com.ralvifen.shop.ArtifactBean;

public class ItemClickListener implements View.OnClickListener{
    final  ArtifactBean.ArtifactDate date;
    final  ArtifactAdapter adapter;
    public ItemClickListener(ArtifactAdapter adapter,ArtifactBean.ArtifactDate date){
        this.adapter=adapter;
        this.date=date;
    }
    @Override
    public void onClick(View v) {
        // State 2 is reported on every click, before either the confirm dialog or the jump.
        adapter.getListener().onAdResult(date.getAdvertisingGoodsConfigureId(),2,"");
        // Jump mode 1 on the adapter, or the item's direct-jump flag set to 1, skips the
        // confirmation dialog.
        if(adapter.getJumpMode()==1 || date.getIsJumpDirectlyUrl()==1){
            adapter.jumpToProduct(date);
        }else{
            MarketUtils.showConfirmDialog(adapter.getContext(), "跳转提醒", "即将跳转到第三方应用进行购买,商品质量服务等不受本应用控制和负责,请注意挑选商品,价格以第三方页面为准。", true, new JumpConfirmListener(this));

        }
    }
}
