package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.pet.core.http.glide.GlideApp;
import app.billing.model.PetKnowledgeResult.PetKnowledgeItem;

import com.ralvifen.pet.R;

/**
 * Shows question and answer rows with the asker's avatar and name. Every item reports view type 1,
 * the key registered with R.layout.message_cat.
 */
public class MessageCatAdapter extends k.j.a.c.a.c<PetKnowledgeItem, k.j.a.c.a.e> {

    public ImageView headView;
    public TextView nameView;
    public TextView questionView;
    public TextView answerView;

    public MessageCatAdapter() {
        super(null);
        w1(new k.j.a.c.a.k.a<PetKnowledgeItem>() {
            @Override
            public int d(PetKnowledgeItem petKnowledgeItem) {
                return 1;
            }
        });
        n0().f(1, R.layout.message_cat);
    }

    @Override
    public void G(k.j.a.c.a.e helper, PetKnowledgeItem item) {
        ImageView imageView = helper.l(R.id.iv_user_head);
        GlideApp.with(x).load(item.getUserAvatarUrlFull()).circleCrop().into(imageView);
        helper.P(R.id.iv_user_name,item.getUserName());
        helper.P(R.id.tv_question,item.getTitle() );
        helper.P(R.id.tv_answer,item.getContent() );
    }
}
