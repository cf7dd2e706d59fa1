/*
 * Shows the user's submitted feedback as a paged list inside the support dialog and opens a detail
 * page for a tapped item. fillViewHolder inflates the layout and calls initView. initView wires up
 * the refresh layout, adapter and presenter, then loads page 1 behind a loading view. pageIndex is
 * shared state: the refresh and load-more listeners change it before calling loadData, and
 * showFeedBackList reads it to choose between replacing the list and appending to it. The back
 * button returns to SupportHomeFragment, and the other FeedBackView callbacks do nothing here.
 */
package app.support.ui;

import app.core.util.ResourceUtil;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.presenter.FeedBackPresenter;
import app.support.view.FeedBackView;
import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends BaseMvpActivity implements FeedBackView , View.OnClickListener{
    View rootView;
    private RefreshLayout refreshLayout;
    /**
     * pageIndex counts from 1; pageSize is sent unchanged with every list request.
     */
    private int pageIndex = 1,pageSize = 30;
    private RecyclerView recyclerView;
    /**
     * Backing list for the adapter; it is reassigned to the list passed in whenever page 1
     * arrives.
     */
    private List<CheckFeedBackBean.ItemsBean> feedBackList = new ArrayList<CheckFeedBackBean.ItemsBean>();
    private FeedBackListAdapter adapter;
    private FeedBackPresenter presenter;
    private View backButton;

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Must run before initView, which looks up every child view through rootView.
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_float_custom_find_detail_fragment"));
        container.addView(rootView);
        initView();
    }

    public void initView(){
        backButton = rootView.findViewById(ResourceUtil.getIdRes("ky_button_back"));
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceUtil.getIdRes("question_recyclerView"));
        // These ClassicsHeader texts are static fields, so setting them here changes the labels
        // for every header created afterwards, including the one set just below.
        ClassicsHeader.REFRESH_HEADER_PULLING = "pull refresh";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "refreshing...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "release immediately refresh";
        ClassicsHeader.REFRESH_HEADER_FINISH = "refresh complete";
        ClassicsHeader.REFRESH_HEADER_FAILED = "refresh fail";
        refreshLayout = rootView.findViewById(ResourceUtil.getIdRes("refreshLayout"));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 without showing the loading view.
                pageIndex = 1;
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, e.g. from 1 to 2, so showFeedBackList
                // takes the append branch when that result arrives.
                pageIndex = pageIndex+1;
                loadData(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FeedBackListAdapter(feedBackList,new FeedBackListAdapter.FeedBackClickListener() {
            @Override
            public void onFeedBackClick(CheckFeedBackBean.ItemsBean item) {
                start(FeedBackDetailFragment.newInstance(item,mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);
        // The presenter has to exist before loadData, which calls through it.
        presenter = new FeedBackPresenter(this);
        loadData(true);
        // Pull-to-refresh is switched off after the first load, so from here on only load-more
        // changes pageIndex.
        refreshLayout.setEnableRefresh(false);
    }

    public FeedBackFragment(SupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void onPicUploaded(PicUpload picUpload) {

    }

    @Override
    public void onFeedBackPosted() {

    }

    @Override
    public void showFeedBackList(List<CheckFeedBackBean.ItemsBean> list) {
        // The branch follows the current pageIndex, not the response. Page 1 ends the refresh
        // animation and replaces the data; any later page ends load-more and appends.
        if (pageIndex==1){
            refreshLayout.finishRefresh();
            // feedBackList now refers to the list passed in, so later pages are added into that
            // same list object.
            feedBackList = list;
            adapter.replaceData(feedBackList);
        }else{
            refreshLayout.finishLoadMore(true);
            feedBackList.addAll(list);
            adapter.appendData(list);
        }
    }

    @Override
    public void onFeedBackClosed() {

    }

    @Override
    public void showReplyList(FindbackBean findbackBean) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdRes("ky_button_back")){
            // Back navigates by starting a new SupportHomeFragment.
            start(new SupportHomeFragment(mSupportDialog));
        }
    }

    private void loadData(boolean showLoading){
        presenter.loadFeedBackList(pageIndex,pageSize,showLoading);
    }
}
