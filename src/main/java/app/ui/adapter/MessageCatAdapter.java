/*
 * Binds pet-knowledge items to one row layout showing a circle-cropped avatar, the user name, the
 * item's title as the question and its content as the answer.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.pet.core.http.glide.GlideApp;
import app.billing.model.PetKnowledgeResult.PetKnowledgeItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralvifen.pet.R;

public class MessageCatAdapter extends BaseQuickAdapter<PetKnowledgeItem, BaseViewHolder> {

    public ImageView headView;
    public TextView nameView;
    public TextView questionView;
    public TextView answerView;

    public MessageCatAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<PetKnowledgeItem>() {
            @Override
            public int getItemType(PetKnowledgeItem petKnowledgeItem) {
                // Every item maps to type 1, the message_cat layout registered below.
                return 1;
            }
        });
        getMultiTypeDelegate().registerItemType(1, R.layout.message_cat);
    }

    @Override
    public void convert(BaseViewHolder helper, PetKnowledgeItem item) {
        ImageView imageView = helper.getView(R.id.iv_user_head);
        // The avatar loads from the full avatar URL through GlideApp and is cropped to a circle.
        GlideApp.with(mContext).load(item.getUserAvatarUrlFull()).circleCrop().into(imageView);
        helper.setText(R.id.iv_user_name,item.getUserName());
        helper.setText(R.id.tv_question,item.getTitle() );
        helper.setText(R.id.tv_answer,item.getContent() );
    }
}
