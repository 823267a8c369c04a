/*
 * Shows the user's points balance and a paged list of items that can be exchanged for points, and
 * runs the exchange flow from a confirmation dialog to a success dialog that opens a fill-in page.
 * initViews builds three list headers and an empty adapter, and initData starts a pull-down
 * refresh. That refresh goes through loadIntegralPage to the user service, which calls back
 * onActionResult or onActionError. integralSum is shared by the header text, the adapter and the
 * result sent back on exit. selectedItem and exchangePosition are set when the confirm dialog
 * opens and are read by exchangeIntegral and the exchange callbacks.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapters.IntegralAdapter;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.ActionResult;
import com.caltetia.yaya.common.bean.IntegralList;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.common.webview.WebViewActivity;

import java.util.List;

/**
 * 我的积分页面
 */
public class MyIntegralActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,ServiceListener,IntegralAdapter.OnExchangeListener{
    /**
     * Intent extra holding the starting balance, shown before the first page loads; initViews
     * reads it with a default of 0 when it is absent.
     */
    public static final String INTEGRAL_SUM_KEY="integralSum";
    private PullToRefreshListView listView;
    private IntegralAdapter adapter;

    private TextView integralText,dialogTitleText;
    /*
     * 若积分为负值不显示积分
     */
    private int integralSum;
    /**
     * These URLs are null until the first successful list load, so the header taps do nothing
     * before then.
     */
    private String integralGetUrl,fillInfoUrl,integralDetailUrl;
    private View noDataView;
    private ImageView noDataIcon;
    BottomDialog exchangeDialog,successDialog;
    /*
     * 用于判断用户兑换的是哪一个商品
     */
    private IntegralList.IntegralItem selectedItem;
    /**
     * exchangePosition is the adapter index of the item being exchanged, and the exchange
     * callbacks update that row's surplus.
     */
    private int exchangePrice,exchangePosition;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_integral_layout);
    }

    @Override
    public void initViews() {
        setTitleText(getString(R.string.my_integral));
        if(getIntent()!=null){
            integralSum=getIntent().getIntExtra(INTEGRAL_SUM_KEY,0);
        }
        listView=(PullToRefreshListView) this.findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        addTitleHeader();
        addDetailHeader();
        addNoDataView();
        // Creates the adapter at once so listView has one before any data arrives; later loads
        // reuse it.
        refreshAdapter(null);
    }

    @Override
    public void initData() {
        showIntegralSum(integralSum);
        // Triggers the pull-down listener, so the first page is fetched through
        // onPullDownToRefresh just like a manual refresh.
        listView.setRefreshing();
    }

    /*
     * 添加带积分显示的头部
     */
    private void addTitleHeader(){
        // Inflating against the ListView with attachToRoot false gives the header list layout
        // params without adding it twice; addHeaderView attaches it.
        View headerView =mInflater.inflate(R.layout.integral_title_head_layout, listView.getRefreshableView(),false);
        /*
         * 通过设置内容的背景来给带有积分的头部添加背景
         */
        View contentView=headerView.findViewById(R.id.main_layout);
        IImageUtil.setBackground(activity,R.drawable.bg_my_integral,contentView);
        integralText=(TextView)headerView.findViewById(R.id.integral_txt);
        listView.getRefreshableView().addHeaderView(headerView);
    }

    /*
     * 添加获取积分和积分兑换明细的头部
     */
    private void addDetailHeader(){
        View headerView =mInflater.inflate(R.layout.integral_get_detail_head_layout, null);
        headerView.findViewById(R.id.item_integral_get_layout).setOnClickListener(this);
        headerView.findViewById(R.id.item_integral_detail_layout).setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(headerView);
    }

    /*
     * 添加没有数据的空视图
     */
    private void addNoDataView(){
        // The empty view sits inside a LinearLayout header, so its params must be
        // LinearLayout.LayoutParams; hiding it with GONE collapses it while the wrapper header
        // stays in the list.
        LinearLayout linearLayout=new LinearLayout(activity);
        linearLayout.addView(mInflater.inflate(R.layout.no_data_layout, null));
        noDataView=linearLayout.findViewById(R.id.no_data_layout);
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT,ListView.LayoutParams.WRAP_CONTENT);
        noDataView.setLayoutParams(params2);
        noDataView.setOnClickListener(this);
        noDataView.setVisibility(View.GONE);
        noDataIcon=(ImageView)noDataView.findViewById(R.id.no_data_icon);
        listView.getRefreshableView().addHeaderView(linearLayout);
    }

    private void loadIntegralPage(boolean isPendingRefresh,long mStartIndex){
        pendingRefresh=isPendingRefresh;
        startIndex =mStartIndex;
        // The second argument is 1 for a pull-down refresh and 2 for loading more; pendingRefresh
        // is read again in onActionResult to choose between replacing and appending.
        this.app.getConfigManager().getUserService().requestIntegralList(startIndex,isPendingRefresh ? 1 : 2,MyIntegralActivity.this);
    }

    /**
     * 刷新列表数据
     */
    private void refreshAdapter(List<IntegralList.IntegralItem> data){
        // On first use the adapter gets the current balance, so items can be judged against the
        // user's points, and it is registered as the exchange listener.
        if(adapter==null){
            adapter=new IntegralAdapter(MyIntegralActivity.this,integralSum);
            adapter.setExchangeListener(this);
            adapter.replaceItems(data);
            listView.setAdapter(adapter);
        }else{
            adapter.replaceItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取列表首项或末项的起始索引，列表为空时为0。
     */
    private long getStartIndex(boolean isPendingRefresh){
        // Example: with items whose startIndex values are 30, 20 and 10, a refresh returns 30 and
        // a load-more returns 10; with an empty adapter it returns 0.
        long mStartIndex=0;
        if(adapter!=null&&adapter.getCount()>0){
            List<IntegralList.IntegralItem> data=this.adapter.getItems();
            mStartIndex= isPendingRefresh?data.get(0).startIndex:data.get(data.size()-1).startIndex;
        }
        return mStartIndex;
    }

    @Override
    public void onClick(View v) {
        /*
         * 若是点击太快，不予执行点击事件
         */
        if(UrlUtils.isFastClick()){
            return;
        }
        // left_btn returns the same score result as onBackPressed; the other cases are the empty
        // view and the two detail-header rows.
        switch (v.getId()){
            case R.id.no_data_layout:
                if(!NetworkUtils.getInstance().isNetworkAvailable()){
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                noDataView.setVisibility(View.GONE);
                // Retry is allowed only when the network is up; hiding the empty view first stops
                // it showing during the reload.
                if(!listView.isRefreshing()){
                    listView.setRefreshing();
                }
                break;
            case R.id.item_integral_get_layout:
                if(integralGetUrl!=null){
                    WebViewActivity.launchSimple(activity, "获取积分", integralGetUrl);
                }
                break;
            case R.id.item_integral_detail_layout:
                if(integralDetailUrl!=null){
                    String detailUrl;
                    // The session is added as a new query parameter, or as an extra one when the
                    // URL already has a query string.
                    if(integralDetailUrl.contains("?")){
                        detailUrl=integralDetailUrl+"&session="+getLoginUser().getSession();
                    }else{
                        detailUrl=integralDetailUrl+"?session="+getLoginUser().getSession();
                    }
                    WebViewActivity.launchSimple(activity, "积分明细", detailUrl);
                }
                break;
            case R.id.left_btn:
                Intent intent=new Intent();
                intent.putExtra("score",integralSum);
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExchange(IntegralList.IntegralItem listItem,int position) {
        showExchangeDialog(listItem,position);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadIntegralPage(true,0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up passes the last item's startIndex; pull-down always starts again from 0.
        loadIntegralPage(false,getStartIndex(false));
    }

    @Override
    public void onAction(ActionTypes type, Object param) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object param, Object result) {
        // Callbacks can arrive after the activity starts finishing, and touching its views then is
        // skipped.
        if(this.isFinishing()){
            return;
        }
        switch (type){
            case TYPE_INTEGRAL_LIST:
                listView.onRefreshComplete();
                IntegralList integralList=(IntegralList)result;
                // Each list response replaces the balance and both header URLs, including on
                // load-more pages.
                integralSum=integralList.integralNum;
                integralGetUrl=integralList.integralUrl;
                integralDetailUrl=integralList.detailUrl;
                showIntegralSum(integralSum);
                /*
                 * 更新自己账户中的积分
                 */
                adapter.setUserPoints(integralSum);
                List<IntegralList.IntegralItem> data=integralList.list;

                if(pendingRefresh){
                    adapter.replaceItems(data);
                }else{
                    adapter.appendItems(data);
                }
                adapter.notifyDataSetChanged();
                int count=data==null?0:data.size();
                // Fewer than 10 items in this page marks the end of the data. Example: a page of 7
                // calls setNoMoreData(true), while a page of 10 keeps load-more open.
                listView.setNoMoreData(count<10);
                // Pull-up is enabled only once there is data; the mode is never switched back to
                // PULL_FROM_START.
                if(adapter.getCount()>0){
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Error code 0 means the request succeeded, so an empty list shows the no-content
                // icon.
                updateEmptyView(0);
                break;
            case TYPE_INTEGRAL_EXCHANGE:
                dismissLoadingDialog();
                // A successful exchange updates the balance and stock, then shows the success
                // dialog with the server's fill-in URL.
                if(result!=null){
                    ActionResult actionResult=(ActionResult)result;
                    if(actionResult!=null){
                        /*
                         * 更新显示界面的积分
                         */
                        updateIntegralAfterExchange(exchangePosition,actionResult.integralNum,actionResult.surplus);
                        showSuccessDialog(actionResult.url);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int error, String msg,Object param) {
        if(this.isFinishing()){
            return;
        }
        switch (type){
            case TYPE_INTEGRAL_LIST:
                listView.onRefreshComplete();
                // Only when nothing is listed is the balance cleared to -1, which shows the
                // placeholder text; loaded items keep their last known balance.
                if(adapter==null||adapter.getItems().size()==0){
                    integralSum=-1;
                    showIntegralSum(integralSum);
                }
                updateEmptyView(error);
                break;
            case TYPE_INTEGRAL_EXCHANGE:
                dismissLoadingDialog();
                // Even on failure the server may return a fresh balance and stock in param, and
                // these are applied before the toast.
                if(param!=null){
                    ActionResult actionResult=(ActionResult)param;
                    if(actionResult!=null){
                        /*
                         * 更新显示界面的积分
                         */
                        updateIntegralAfterExchange(exchangePosition,actionResult.integralNum,actionResult.surplus);
                    }else{
                        break;
                    }
                }
                // 9000 is handled as a network failure; for -1 the server message is shown when
                // present, and any other code gets the generic failure text.
                if(error==9000){
                    showToastRes(R.string.no_network_to_remind);
                }else if(error==-1){
                    showToastText(TextUtils.isEmpty(msg)?"兑换失败，请重试!":msg);
                }else{
                    showToastText("兑换失败，请重试!");
                }
                break;
            default:
                break;
        }
    }

    /*
     * 兑换后更新界面上的积分信息，以及对应商品的剩余数量
     */
    private void updateIntegralAfterExchange(int position,int integralNum,int surplus){
        // A value of -1 in either field skips the whole update, so the balance and stock are only
        // changed together.
        if(integralNum!=-1&&surplus!=-1){
            integralSum=integralNum;
            showIntegralSum(integralSum);
            adapter.setUserPoints(integralSum);
            // Guards against a stale position, since the list may have been refreshed and
            // shortened while the request was pending.
            if(position<adapter.getCount()){
                adapter.getItem(position).surplus=surplus;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 向后台请求，兑换积分
     */
    final void exchangeIntegral(){
        // selectedItem comes from showExchangeDialog; with no item selected nothing is sent and no
        // loading dialog appears.
        if(selectedItem!=null){
            showLoadingDialog();
            this.app.getConfigManager().getUserService().requestIntegralExchange(selectedItem.id,this);
        }
    }

    /**显示积分兑换对话框*/
    private void showExchangeDialog(IntegralList.IntegralItem listItem,int position){
        if(listItem!=null){
            // The dialog is built once and reused; its buttons get listeners that hold this
            // activity.
            if(exchangeDialog==null){
                View view=mInflater.inflate(R.layout.dialog_integral_sure_layout, null);
                dialogTitleText=(TextView)view.findViewById(R.id.title_txt);
                exchangeDialog=new BottomDialog(this,view, 0);
                exchangeDialog.setWidthWithMargin(16);
                exchangeDialog.setGravity(Gravity.CENTER);
                exchangeDialog.setCanceledOnTouchOutside(false);
                view.findViewById(R.id.cancel_btn).setOnClickListener(new MyIntegralFirstCancelListener(this));
                view.findViewById(R.id.confirm_btn).setOnClickListener(new MyIntegralFirstConfirmListener(this));
            }
            // While the dialog is open, further exchange taps are ignored, so the pending
            // selection cannot be overwritten before it is confirmed.
            if(!exchangeDialog.isShowing()){
                //用户兑换的商品
                this.selectedItem=listItem;
                exchangePrice=listItem.intergralNum;
                exchangePosition=position;
                // The template takes the item title and its point price, and its result is parsed
                // as HTML so the string resource can carry markup.
                String title=String.format(getString(R.string.exchange_title), StringUtils.toString(listItem.title),listItem.intergralNum);
                dialogTitleText.setText(Html.fromHtml(title));
                exchangeDialog.show();
            }
        }
    }

    /*
     * 显示兑换成功后的对话框
     */
    private void showSuccessDialog(String fillInfoUrl){
        if(fillInfoUrl!=null){
            // Adds the session and closew=1. Example: a URL without '?' becomes
            // url?session=S&closew=1, and one with a query gets &session=S&closew=1.
            if(fillInfoUrl.contains("?")){
                this.fillInfoUrl=fillInfoUrl+"&session="+getLoginUser().getSession()+"&closew=1";
            }else{
                this.fillInfoUrl=fillInfoUrl+"?session="+getLoginUser().getSession()+"&closew=1";
            }
            if(successDialog==null){
            View view=mInflater.inflate(R.layout.dialog_integral_success_layout, null);
            successDialog=new BottomDialog(this,view, 0);
            successDialog.setWidthWithMargin(16);
            successDialog.setGravity(Gravity.CENTER);
            successDialog.setCanceledOnTouchOutside(false);
            view.findViewById(R.id.close_img).setOnClickListener(new MyIntegralSecondCancelListener(this));
            view.findViewById(R.id.input_info_btn).setOnClickListener(new MyIntegralSecondConfirmListener(this));
            }
            // The dialog is shown only if the activity is not finishing and the dialog is not
            // already visible.
            if(!isFinishing()&&successDialog!=null&&!successDialog.isShowing()){
                successDialog.show();
            }
        }
    }

    /**
     * Opens the URL built by showSuccessDialog; before a successful exchange fillInfoUrl is still
     * null.
     */
    final void openFillInfoPage(){
        InteractWebActivity.launchSimple(activity,"填写资料",fillInfoUrl);
    }
    /*
    * SpannableString 类中，setSpan是去指定文本的某一段落的样式，
    * 比如说分段设置字号，设置字体样式
    * */
    private void setPartialTextSize(TextView textView,String text,int suffixCount){
        // suffixCount must not exceed text.length(). Example: with a 6-character text and
        // suffixCount 2, characters 0 to 3 get 30dp bold and characters 4 to 5 get 14dp.
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ss1 = new AbsoluteSizeSpan(DisplayUtils.dip2px(this,30f));//设置字号
        ss.setSpan(ss1, 0, text.length()-suffixCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定文字中的字体的样式
        StyleSpan ss2=new StyleSpan(Typeface.BOLD);
        ss.setSpan(ss2, 0, text.length()-suffixCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ss3 = new AbsoluteSizeSpan(DisplayUtils.dip2px(this,14f));//设置字号
        ss.setSpan(ss3, text.length()-suffixCount, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定文字中的字体的样式
        textView.setText(ss);
    }

    /*
     * 展示积分，积分小于等于-1时显示占位文字，否则放大加粗除末尾两个字符外的部分
     * */
    private void showIntegralSum(int integralSun){
        // Any negative value, such as the -1 set after a failed first load, shows the placeholder.
        if(integralSun<=-1){
            integralText.setText("-- 分");
        }else{
            // The last two characters of the formatted text stay small and every earlier character
            // is enlarged.
            String text=String.format(getString(R.string.integral_sum), integralSun);
            setPartialTextSize(integralText,text,2);
        }
    }

    /**更新空数据界面*/
    private void updateEmptyView(int error){
        // When the adapter has items the empty view is hidden and a network error only shows a
        // toast; when it is empty, the icon shows the cause.
        if(adapter==null||adapter.getItems().size()<=0){
            noDataView.setVisibility(View.VISIBLE);
            // The empty view is tappable only for network errors, and tapping it runs the retry in
            // onClick.
            noDataView.setClickable(error == 9000);
            if(error==9000){
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            }else if (error==0) {
                /*
                 * 接口请求成功，但是没有数据返回，需要进行处理
                 */
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else{
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        }else{
            noDataView.setVisibility(View.GONE);
            if(error==9000){
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the current balance to the caller as "score" with RESULT_OK, including -1 when
        // loading failed.
        Intent intent=new Intent();
        intent.putExtra("score",integralSum);
        setResult(RESULT_OK,intent);
        finish();
    }

}
