/*
 * Shows a list of pet knowledge items fetched from a server, switchable between pet type 1 (cat
 * header shown) and type 2 (dog header shown). initData runs the first load for the current type,
 * and the two switch icons set the type, swap the header images and reload. Each load asks for the
 * first page of ten items. On success it builds a new adapter from the returned rows and installs
 * it in the recycler view inside the refresh layout. A third icon opens the playground screen, or
 * the login screen when the user is not logged in.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.ralvifen.pet.R;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.ui.activity.PlaygroundActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.pet.core.aop.SingleClick;
import app.billing.model.PetKnowledgeResult;
import app.pet.request.KnowledgeListRequest;
import app.pet.core.base.BaseFragment;
import app.ui.adapter.MessageCatAdapter;
import com.hjq.http.listener.HttpCallback;

/**
 * 消息列表
 */
public final class MessageFragment extends BaseFragment<HomeActivity> {
    private MessageCatAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Pet type sent with each request; it starts at 1, so the first load asks for the cat list.
     */
    private Integer type = 1;
    private ImageView catHead;
    private ImageView dogHead;
    /**
     * Points at the rows of the latest response and is replaced on each successful load.
     */
    private List<PetKnowledgeResult.PetKnowledgeItem> messages;


    public static MessageFragment newInstance() {
        return new MessageFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    public void initData() {
        refreshData();
    }


    @Override
    public void initViews() {
        smartRefreshLayout = findViewById(R.id.srl_knowledge);
        recyclerView = findViewById(R.id.rv_knowledge);
        catHead = findViewById(R.id.iv_cat_head);
        dogHead = findViewById(R.id.iv_dog_head);
        // Only these three ids are routed to onClick; the header images themselves get no listener
        // here.
        setOnClickListener(R.id.iv_cat_change,R.id.iv_dog_change,R.id.iv_playground);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_dog_change:
                // The field must be set before refreshData, which reads it to choose what to
                // request.
                type = 2;
                catHead.setVisibility(View.INVISIBLE);
                dogHead.setVisibility(View.VISIBLE);
                refreshData();
                break;
            case R.id.iv_cat_change:
                type = 1;
                catHead.setVisibility(View.VISIBLE);
                dogHead.setVisibility(View.INVISIBLE);
                refreshData();
                break;
            case R.id.iv_playground:
                // Login state is read at tap time, so after logging in the next tap opens the
                // playground.
                if (!UserInfoConfig.getInstance().isLoginState()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {

                    startActivity(new Intent(getContext(), PlaygroundActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A type other than 1 or 2 sends no request.
     */
    public void refreshData() {
        if (type == 1) {
            loadMessages(type);
        } else if (type == 2) {
            loadMessages(type);
        }
    }

    private void loadMessages(Integer type) {
        // Page 1 with size 10 means at most ten items are shown per type.
        KnowledgeListRequest knowledgeRequest = new KnowledgeListRequest()
                .setPageNum(1)
                .setPageSize(10)
                .setPetType(type);
        EasyHttp.post(this)
                .api(knowledgeRequest)
                .request(new HttpCallback<PetKnowledgeResult>(this) {
                    @Override
                    public void onSucceed(PetKnowledgeResult result) {
                        if (messages == null) {
                            messages = new ArrayList<>();
                        }
                        messages.clear();
                        // messages now refers to the list taken from the response.
                        messages = result.getRows();
                        // A new adapter and layout manager are created for every response instead
                        // of the existing adapter being updated.
                        adapter = new MessageCatAdapter();
                        adapter.setData(messages);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MessageFragment.this.getContext()));
                        recyclerView.setAdapter(adapter);
                        smartRefreshLayout.setRefreshContent(recyclerView);

                    }
                });

    }

}
