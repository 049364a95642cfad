/*
 * Confirm action of the jump-reminder dialog: it runs the adapter's jumpToProduct for the item
 * held by the wrapped ItemClickListener.
 */
package app.cps.shop;

import android.view.View;

public class JumpConfirmListener implements View.OnClickListener{//确认跳转
    private final ItemClickListener itemClickListener;
    public JumpConfirmListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;

    }
    @Override
    public void onClick(View v) {
        itemClickListener.adapter.jumpToProduct(itemClickListener.item);
    }
}
