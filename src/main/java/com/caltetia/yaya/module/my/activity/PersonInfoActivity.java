/*
 * Shows one user's profile: a header with name, avatar, signature and counts, a follow bar, and a
 * four-tab pager of that user's posts, replies, comments and followed stars. The user id comes
 * from the intent; initData decides whether the page is the logged-in user's own, fills or
 * requests the header, and requests the counts and tab statistics. Replies arrive through
 * onActionResult and onActionError, which update the views and the three TopLoadStatus fields, and
 * every pager page change makes loadMissingData resend whichever request failed. The login and
 * event listeners added in setContentView are removed in onDestroy, and updateTitleBar switches
 * the title bar between transparent and opaque.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.FocusChangeEvent;
import com.caltetia.yaya.common.bean.FocusResult;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.UserCountInfo;
import com.caltetia.yaya.common.bean.UserStatistics;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ImageTextButton;
import com.caltetia.yaya.module.my.fragment.BasePersonFragment;
import com.caltetia.yaya.module.my.fragment.FocusStarFragment;
import com.caltetia.yaya.module.my.fragment.MyCommentFragment;
import com.caltetia.yaya.module.my.fragment.ReplyNoteFragment;
import com.caltetia.yaya.module.my.fragment.SendNoteFragment;
import com.caltetia.yaya.module.my.view.PersonFlexibleScrollView;
import com.caltetia.yaya.module.my.view.PullToRefreshPersion;
import com.caltetia.yaya.module.star.adapter.StarTabPagerAdapter;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Arrays;

import app.tab.model.TabEntityImpl;
import app.tab.contract.TabSelectListener;
import app.tab.contract.TabEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import app.image.ImageDisplay;
import app.image.NumberFormatter;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
                                                                        TabSelectListener,PullToRefreshBase.OnRefreshListener,
                                                                        ServiceListener,LoginUserListener{
    /**
     * Identical to openUserInfo except that the UmsAgent.b call gets "2" instead of "1"; in both,
     * the started activity receives only the userId extra.
     */
    public static void openOtherUserInfo(Context context,long userId){
        Intent intent=new Intent(context,PersonInfoActivity.class);
        // Read back in setContentView with a default of 0 when absent.
        intent.putExtra("userId", userId);
        context.startActivity(intent);
        UmsAgent.b(context, "c_user_info", "2", userId);
    }
    
    public static void openUserInfo(Context context,long userId){
        Intent intent=new Intent(context,PersonInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
        UmsAgent.b(context, "c_user_info", "1", userId);
    }
    
    
    private PullToRefreshPersion pullToRefreshView;
    private PersonFlexibleScrollView scrollView;
    private TextView descTxt,praisedNumTxt,userStarTxt,
                     fansNumTip;
    private TextView titleName,nameTxt,attenNumTxt,fansNumTxt,starNameTxt,editorTxt;
    private Button leftBtn;
    private ImageView headerImg,starHeaderImg,blurPersonImg,darenImg,sexImg;
    private ImageTextButton attentionBtn;
    private LinearLayout leaderLayout,bottomLayout;
    private View titleLayout;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<TabEntity> tabEntities = new ArrayList<TabEntity>();
    /**
     * Typed as BasePersonFragment[4] so initFragments can cast every slot; indices 0 to 3 must
     * match the tab order that setTabTitle and the pager adapter use.
     */
    private Fragment[] fragments = new BasePersonFragment[4];
    
    /**
     * With the default 0 the page is never treated as the own page, because initData also requires
     * a non-zero login uid.
     */
    long userId;
    
    /**
     * Set the first time the fan-leader row is shown; from then on updateTitleBar fades that row
     * and updateUserInfo stops reloading the star portrait. Cleared in onDestroy.
     */
    private boolean leaderShown=false;
    
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_persion_all);
        Intent intent=getIntent();
        if(intent!=null){
            userId=intent.getLongExtra("userId", 0);
        }
        //注册事件监听
        app.getSessionManager().addLoginListener(this);
        // Both registrations are undone in onDestroy, so they last exactly as long as this
        // activity.
        app.getSessionManager().addEventListener(actionChangeListener);
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
        app.getSessionManager().removeLoginListener(this);
        app.getSessionManager().removeEventListener(actionChangeListener);
        leaderShown=false;
	}
	/**
	 * Set in onPause and never cleared, so after the first pause onLoginChanged refreshes the
	 * header on the logged-in user's own page.
	 */
	private boolean paused=false;
	@Override
	protected void onPause() {
		super.onPause();
		paused=true;
	}
	
    /**
     * Passed to addEventListener and removeEventListener; it is built with a reference to this
     * activity.
     */
    private ChangeActions actionChangeListener=new LoginStatusListener(this);

    @Override
    public void onLogin(LoginUser user) {
        // Only another user's page is refetched after login; its TYPE_USER_DETAIL_OTHER reply
        // resets the header and focusStatus, which drives the follow button.
        if(!isMyself){
            userInfoStatus=TopLoadStatus.loading;
            app.getConfigManager().getUserService().requestOtherUserDetail(userId, this);
        }
    }
    
	@Override
	public void onLogout(LoginUser user) {
		if(user==null||!user.isLogin){//注销的时候，直接finish掉这个页面
			finish();
		}else{
			// Passes isSelf true, so the edit entry stays visible and the follow bar stays hidden.
			if(paused&&isMyself){
				//如有需要，更新用户信息
				updateUserInfo(user, true);
			}
		}
	}

    @Override
    public void initViews() {
        leaderLayout=(LinearLayout) findViewById(R.id.leader_layout);
        // Stays hidden until updateUserInfo receives a ring-master user with a star name.
        leaderLayout.setVisibility(View.GONE);
        titleLayout=findViewById(R.id.title_layout);
        titleName=(TextView)findViewById(R.id.name);
        
        starHeaderImg=(ImageView)findViewById(R.id.star_header);
        darenImg=(ImageView)findViewById(R.id.daren_img);

        attenNumTxt=(TextView)findViewById(R.id.atten_num);
        fansNumTxt=(TextView)findViewById(R.id.fans_num_txt);
        praisedNumTxt=(TextView)findViewById(R.id.praised_num);
        fansNumTip=(TextView)findViewById(R.id.fans_num_tip);
        // Only updateNewFansTip shows this badge, and only on the own page.
        fansNumTip.setVisibility(View.GONE);
        
        starNameTxt=(TextView)findViewById(R.id.star_name);
        
        leftBtn=(Button) findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(this);
       
        bottomLayout=(LinearLayout)findViewById(R.id.bottom_layout);
        attentionBtn=(ImageTextButton) findViewById(R.id.attention_btn);
        attentionBtn.initStyle();
        attentionBtn.setOnClickListener(this);
        
        // Only updateUserInfo with isSelf false shows this bar, so the own page never gets the
        // follow button.
        bottomLayout.setVisibility(View.GONE);

        pullToRefreshView=(PullToRefreshPersion) findViewById(R.id.pull_to_refresh_view);
        // 禁用下拉
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 下拉刷新监听器
        pullToRefreshView.setOnRefreshListener(this);
        View contentView=pullToRefreshView.getRefreshableView();
        //获取与下拉刷新和ScrollView自动适应的FlexibleScrollView
        scrollView = (PersonFlexibleScrollView) contentView.findViewById(R.id.flexible_sv);
        // 设置RootView
        scrollView.setRootView(pullToRefreshView);
        scrollView.addListener(new ScrollStateListener(this));
        // Scroll offset is the header height minus the top offset, both converted to pixels; for
        // example 300 minus 60 gives 240, and any fraction is dropped by the int cast.
        scrollView.setOffsetHeight((int)(getResources().getDimension(R.dimen.person_page_header_height)
        		-getResources().getDimension(R.dimen.person_top_offset_height)));
        tabLayout=(CommonTabLayout) contentView.findViewById(R.id.tab_layout);
        tabLayout.setSingleLine(false);
        
        editorTxt=(TextView) contentView.findViewById(R.id.editor);
        editorTxt.setOnClickListener(this);
        blurPersonImg=(ImageView) contentView.findViewById(R.id.blur_person_img);
        nameTxt=(TextView) contentView.findViewById(R.id.name_txt);
        userStarTxt=(TextView) contentView.findViewById(R.id.user_star);
        descTxt=(TextView) contentView.findViewById(R.id.desc_txt);
        headerImg=(ImageView) contentView.findViewById(R.id.header_cimg);
        sexImg=(ImageView) contentView.findViewById(R.id.sex);
        attenNumTxt.setOnClickListener(this);
        fansNumTxt.setOnClickListener(this);
        
        ArrayList<TabEntity> list=new ArrayList<TabEntity>();
        // Four placeholder tabs, one per fragment; their empty titles are replaced by the
        // setTabTitle calls below.
        list.add(new TabEntityImpl(""));
        list.add(new TabEntityImpl(""));
        list.add(new TabEntityImpl(""));
        list.add(new TabEntityImpl(""));
        
        tabLayout.setTabData(list);
        tabLayout.setOnTabSelectListener(this);
        
        // The argument order is count first, then tab index; every tab starts at 0 until
        // TYPE_USER_NUMBER arrives.
        setTabTitle(0, 0);
        setTabTitle(0, 1);
        setTabTitle(0, 2);
        setTabTitle(0, 3);
        
        viewPager=(ViewPager) contentView.findViewById(R.id.view_pager);
        // Four pages with a limit of 4 keep every fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        
        // Order must match the cases in setTabTitle: posts, replies, comments, followed stars.
        fragments[0]=new SendNoteFragment();
        fragments[1]=new ReplyNoteFragment();
        fragments[2]=new MyCommentFragment();
        fragments[3]=new FocusStarFragment();
        
        // Must run after scrollView is assigned, because each fragment receives it as its
        // visibility listener.
        initFragments();
        
        StarTabPagerAdapter adapter=new StarTabPagerAdapter(this.getSupportFragmentManager(), Arrays.asList(fragments));
        viewPager.setAdapter(adapter);

    }
    
    /**
     * Each fragment gets its own Bundle holding the profile userId.
     */
    private void initFragments(){
        for(int i = 0;i<fragments.length;i++){
            Bundle bundle=new Bundle();
            bundle.putLong("userId", userId);
            fragments[i].setArguments(bundle);
            ((BasePersonFragment)fragments[i]).setVisibilityListener(scrollView);
        }
    }
    //头部title条
    private boolean titleOpaque=false;
    /**
     * Only a percentage of exactly 1 makes the title opaque; any other value restores the
     * transparent style. titleOpaque keeps backgrounds from being reset on every call while the
     * state is unchanged.
     */
    final void updateTitleBar(float percentage){
    	if(percentage==1){
    		if(!titleOpaque){
    			titleLayout.setBackgroundResource(com.prinodor.chat.ui.R.drawable.bg_title);
    			leftBtn.setBackgroundResource(com.prinodor.chat.ui.R.drawable.icon_title_back);
    			titleName.setVisibility(View.VISIBLE);
    		}
    		titleOpaque=true;
    	}else{
    		if(titleOpaque){
    			titleLayout.setBackgroundResource(R.drawable.none);
    			leftBtn.setBackgroundResource(R.drawable.icon_title_back_white_nor);
    			titleName.setVisibility(View.GONE);
    		}
    		titleOpaque=false;
    	}
    	if(leaderShown){
    		// The leader row fades as the header scrolls away; for example 0.25 gives alpha 0.75.
    		leaderLayout.setAlpha(1-percentage);
    	}
    }

    /**
     * Builds "count + label" with the count enlarged 1.5 times; for example i=12 and index 1 gives
     * "12" followed by the reply label, with the span covering characters 0 to 2. An index outside
     * 0 to 3 leaves only the number.
     */
    private void setTabTitle(int i,int index){
    	String tipS=""+i;
    	String titleS="";
    	switch(index){
    	case 0:
    		titleS=getString(R.string.person_send_posts);
    		break;
    	case 1:
    		titleS=getString(R.string.person_reply_posts);
    		break;
    		
    	case 2:
    		titleS=getString(R.string.person_comment);
    		break;
    	case 3:
    		titleS=getString(R.string.person_focus_star);
    		break;
    	}
    	SpannableString spannableString=new SpannableString(tipS+titleS);
    	spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, tipS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置前面几个数的字体大小
    	tabLayout.setTitle(spannableString, index);
    }
    
    /**
     * Last counts shown; increaseCount and decreaseCount change it in place so the header can
     * follow local follow actions without a refetch.
     */
    private UserCountInfo userCountInfo;
    //更新数目
    private void updateUserCount(UserCountInfo userInfo){
    	userCountInfo=userInfo;
    	attenNumTxt.setText(getString(R.string.atten_num)+NumberFormatter.format(userInfo.attenNum));
    	fansNumTxt.setText(getString(R.string.fans_num)+NumberFormatter.format(userInfo.fansNum));
    	praisedNumTxt.setText(getString(R.string.praised_num)+NumberFormatter.format(userInfo.praiseNum));
    }
    
    //减少数目
    final void decreaseCount(boolean isAttentionOrFans){
    	if(userCountInfo!=null){
    		if(isAttentionOrFans){//减少关注数
    			if(userCountInfo.attenNum>0)
    				userCountInfo.attenNum--;
    			else
    				return;
    			attenNumTxt.setText(getString(R.string.atten_num)+NumberFormatter.format(userCountInfo.attenNum));
    		}else{
    			if(userCountInfo.fansNum>0)
    				userCountInfo.fansNum--;
    			else
    				return;
    			fansNumTxt.setText(getString(R.string.fans_num)+NumberFormatter.format(userCountInfo.fansNum));
    		}
    	}
    }
    
    //增加数目
    final void increaseCount(boolean isAttentionOrFans){
    	// No upper bound check; each call adds exactly one and redraws that line.
    	if(userCountInfo!=null){
    		if(isAttentionOrFans){//添加关注数
    			userCountInfo.attenNum++;
    			attenNumTxt.setText(getString(R.string.atten_num)+NumberFormatter.format(userCountInfo.attenNum));
    		}else{
    			userCountInfo.fansNum++;
    			fansNumTxt.setText(getString(R.string.fans_num)+NumberFormatter.format(userCountInfo.fansNum));
    		}
    	}
    }
    
    //更新新的粉丝提示
    private void updateNewFansTip(int newNum){//新的粉丝数
    	// This only ever shows the badge; values above 99 read "99+" (150 gives "99+"). onClick
    	// hides it again when the fans list is opened.
    	if(isMyself){//只有我的资料页面显示关联的提醒
    		if(newNum>0){
    			fansNumTip.setVisibility(View.VISIBLE);
    			fansNumTip.setText(newNum>99?"99+":String.valueOf(newNum));
    		}
    	}
    }
    
    
    @Override
    public void initData() {
        LoginUser currentUser=getLoginUser();
        // Own page only when a user is logged in and the ids match; the local copy is shown at
        // once and TYPE_USER_DETAIL later replaces it.
        if(currentUser.uid!=0&&userId==currentUser.uid){//自己的信息
        	isMyself=true;
        	// Your own details are shown at once from the local login user and then refreshed by
        	// requestUserInfo.
        	userInfoStatus=TopLoadStatus.success;
            updateUserInfo(currentUser,true);
            //获取个人信息的最新数据
        	app.getConfigManager().getUserService().requestUserInfo(this);
        	//请求个人消息页面提示
        	app.getConfigManager().getUserService().requestNewFansNum(this);
        }else{
            userInfoStatus=TopLoadStatus.loading;
            app.getConfigManager().getUserService().requestOtherUserDetail(userId, this);
        }
        
        // Zero counts make userCountInfo non-null right away, so increaseCount and decreaseCount
        // work even before TYPE_FOCUS_FANS_PRAISE_NUM arrives.
        updateUserCount(new UserCountInfo(0, 0, 0));
        // Marked loading before the requests go out, so loadMissingData cannot send duplicates
        // while they are pending.
        userNumberStatus=TopLoadStatus.loading;
        countStatus=TopLoadStatus.loading;
        app.getConfigManager().getUserService().requestUserNumber(userId, this);
        app.getConfigManager().getUserService().requestFocusFansPraise(userId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.fans_num_txt:
            	//跳转到我的粉丝页面
            	AttenFansActivity.start(this,2, userId,isMyself);
            	// markRead is sent only when the badge was visible, so opening the list with no
            	// new fans makes no request.
            	if(fansNumTip.getVisibility()==View.VISIBLE){
            		fansNumTip.setVisibility(View.GONE);
            		//标记为已读
                    app.getConfigManager().getUserService().markRead(3, this);
            	}
            	break;
            case R.id.atten_num:
            	//跳转到我的关注页面
            	AttenFansActivity.start(this,1, userId,isMyself);
                break;
            case R.id.editor:
                //跳转到个人设置页面
            		Intent intent=new Intent(this,PersonalCenterActivity.class);
            		startActivity(intent);
                break;
            case R.id.attention_btn:
            	// A guest is sent to login and no focus request is made.
            	if(!getLoginUser().isLogin){
            		LoginActivity.launch(this);
            		return;
            	}
            	// Status 0 sends 1 and any other status sends 2; onActionResult and onActionError
            	// read that value back as data, where 1 means a follow.
            	if(focusStatus==0){
            		app.getConfigManager().getUserService().requestFocus(userId, 1, "3", this);
            	}else{
            		app.getConfigManager().getUserService().requestFocus(userId, 2, "3", this);
            	}
                // Dismissed in both the TYPE_FRIEND_FOCUS result and the error branches.
                showLoadingDialog();
            	//添加关注成功之后需要显示通用弹窗提示
                break;
        }
    }
    
    //更新关注按钮的状态
	final void updateAttentionBtn(int focusStatus) {
        // Statuses 0, 1 and 2 each pick one button style; any other value leaves the button as it
        // was.
        switch (focusStatus){
            case 0:
            	attentionBtn.setNotAttention(false);
                break;
            case 1:
            	attentionBtn.setHasAttention(false);
                break;
            case 2:
            	attentionBtn.setEachAttention(false);
            	break;
        }
	}

    /**
     * Written by updateUserInfo and by the focus result; onClick treats 0 as not following.
     */
    int focusStatus=0;
    
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		// Ends the refresh at once without reloading anything; pulling is disabled in initViews
		// anyway.
		pullToRefreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
	}
	@Override
	public void onTabSelected(int position) {
		//该方法会触发onPageSelected，因此这里切换的动作，统一在onPageSelected中进行响应
		viewPager.setCurrentItem(position, true);
	}

	@Override
	public void onTabReselected(int position) {
		
	}
	
	private enum TopLoadStatus{
		failed,//请求失败
		loading,//正在请求
		success//请求成功
    }
    
    /**
     * All three start as failed; initData moves each to loading or success before any retry can
     * run.
     */
    private TopLoadStatus userInfoStatus=TopLoadStatus.failed;
    private TopLoadStatus userNumberStatus=TopLoadStatus.failed;
    private TopLoadStatus countStatus=TopLoadStatus.failed;
    
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {//Fragment滑动的监听器
		// Only pushed to the tab layout when the position differs, so a tab-driven change does not
		// loop back into onTabSelected.
		if(position!=tabLayout.getCurrentTab()){// 如果位置发生了变化
			tabLayout.setCurrentTab(position);
		}
		// Runs on every page change, so a failed header, count or statistics request is retried as
		// soon as the user swipes.
		loadMissingData();
		// 调用对应位置的Fragment的onHiddenChanged切换到目标Fragment时
		fragments[position].onHiddenChanged(false);
	}

	//重新请求之前失败的数据
	public void loadMissingData(){
		// Each status turns to loading before its request, so a pending request is never resent;
		// only onActionResult or onActionError moves it on. On the own page userInfoStatus is
		// already success, so requestOtherUserDetail is not called from here.
		if(userInfoStatus==TopLoadStatus.failed){
			userInfoStatus=TopLoadStatus.loading;
            app.getConfigManager().getUserService().requestOtherUserDetail(userId, this);
		}
		if(userNumberStatus==TopLoadStatus.failed){
			userNumberStatus=TopLoadStatus.loading;
			app.getConfigManager().getUserService().requestUserNumber(userId, this);
		}
		if(countStatus==TopLoadStatus.failed){
			countStatus=TopLoadStatus.loading;
			app.getConfigManager().getUserService().requestFocusFansPraise(userId, this);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

    
    /**
     * Set only in initData and never cleared.
     */
    boolean isMyself=false;
    //显示用户信息
    private void updateUserInfo(LoginUser user,boolean isSelf){
        // A null user leaves every view as it was.
        if(user!=null){
            titleName.setText(StringUtils.toString(user.nickName));
            nameTxt.setText(StringUtils.toString(user.nickName));
            if(TextUtils.isEmpty(user.signature)){
            	descTxt.setText(R.string.signature_null);
            }else{
            	descTxt.setText(StringUtils.toString(NumberFormatter.formatSignature(user.signature)));
            }
            
            // headUrl is never null, so this comparison cannot throw; the old image is evicted
            // from the memory cache and both images reload only when the URL changes. A null user
            // URL never equals the stored "", so it takes this branch on each call.
            if(!headUrl.equals(user.headUrl)){
            	if(!TextUtils.isEmpty(headUrl)){
            		MemoryCacheUtils.removeFromCache(headUrl, ImageLoader.getInstance().getMemoryCache());
            	}
            	headUrl=user.headUrl;
            	if(headUrl==null){
            		headUrl="";
            	}
            	ImageDisplay.displayImageWithSize(blurPersonImg.getContext(), blurPersonImg, headUrl, R.drawable.default_img);
            	ImageDisplay.displayRoundedCorner(headerImg, headUrl, 0);            	
            }
            
            if(user.isRingMaster()&&user.starName!=null){//显示该用户为某个“关注的头像”的铁杆粉的情况
            		leaderLayout.setVisibility(View.VISIBLE);
            		starNameTxt.setText(user.starName+getString(R.string.fan_leader));
            		// The star portrait is loaded only while leaderShown is still false, meaning
            		// once per activity.
            		if(!leaderShown&&!TextUtils.isEmpty(user.starPortrait)){
            			ImageDisplay.displayRoundedCorner(starHeaderImg, user.starPortrait, 0);
            		}
            		leaderShown=true;
            }else{
            	leaderLayout.setVisibility(View.GONE);
            }

            String star= NumberFormatter.formatConstellation(user.constellation);
            // The constellation line is hidden when the formatted value equals the "secret"
            // string.
            if(!star.equals(getString(R.string.secret))){
            	userStarTxt.setVisibility(View.VISIBLE);
            	userStarTxt.setText(star);
            }else{
            	userStarTxt.setVisibility(View.GONE);
            }
            
            // Sex 2 shows the man icon, 3 the woman icon; any other value hides the icon.
            if(user.sex==2){
                sexImg.setVisibility(View.VISIBLE);
                sexImg.setImageResource(R.drawable.man);
            }else
            if(user.sex==3)
            {
                sexImg.setVisibility(View.VISIBLE);
                sexImg.setImageResource(R.drawable.woman);
            }else{
                sexImg.setVisibility(View.GONE);
            }
            this.focusStatus=user.focusStatus;
            darenImg.setVisibility(user.isTalentV()?View.VISIBLE:View.GONE);
            // The own page shows the edit entry and hides the signature text; any other page shows
            // the signature, the follow bar and the follow button state.
            if(isSelf){
            	editorTxt.setVisibility(View.VISIBLE);
            	descTxt.setVisibility(View.GONE);
            }else{
                bottomLayout.setVisibility(View.VISIBLE);//更换成显示该页面
                scrollView.setGlobleLayoutChanged(true);//当底部分享条消失或者显示之后，需要重新计算偏移量
                updateAttentionBtn(focusStatus);
                editorTxt.setVisibility(View.GONE);
                descTxt.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private String headUrl="";


	@Override
	public void onAction(ActionTypes type, Object data) {
	}

	@Override
	public void onActionResult(ActionTypes type,Object data,Object result) {
		// Replies that arrive after finish() are dropped so views of a closing activity are not
		// touched.
		if(isFinishing()){
			return;
		}
		switch(type){
		case TYPE_FRIEND_FOCUS://关注
	        dismissLoadingDialog();
	        if(result!=null){
	            FocusResult focusInfo=(FocusResult) result;
	            focusStatus=focusInfo.focusStatus;
	            // The new status is broadcast for this userId as ACTION_USER_FOCUS_CHANGE instead
	            // of being applied to the button here.
	            app.getSessionManager().notifyEvent("ACTION_USER_FOCUS_CHANGE",userId, new FocusChangeEvent(focusStatus,false));
                if(focusInfo.prompt!=null){//显示弹窗提示
                    showToastText(focusInfo.prompt);
                }
	        }
	        // The fans count of the viewed user goes up by one on a follow and down by one on an
	        // unfollow; this runs whenever data is present, even if result is null.
	        if(!isMyself&&data!=null){//如果是自己的话，不需要处理统计数字
	        	if((Integer)data==1){//增加关注者
	        		increaseCount(false);
	        		
	        	}else{//取消关注
	        		decreaseCount(false);
	        	}
	        }
			break;
		case TYPE_FOCUS_FANS_PRAISE_NUM:
            if(result!=null){
                UserCountInfo userInfo=(UserCountInfo) result;
                updateUserCount(userInfo);
            }
            // Marked success even for a null result, so no retry follows.
            countStatus=TopLoadStatus.success;
			break;
		case TYPE_NEW_FANS_NUM:
	        if(result!=null){
	            int newFansNum=(Integer) result;
	            updateNewFansTip(newFansNum);
	        }
			break;
        case TYPE_USER_DETAIL:
            if(result!=null){
                LoginUser loginUser=(LoginUser) result;
                // Own details keep isSelf true; userInfoStatus is not changed here.
                updateUserInfo(loginUser,true);
            }
			break;
        case TYPE_USER_DETAIL_OTHER:
        	if(result!=null){
        		LoginUser loginUser=(LoginUser) result;
        		userInfoStatus=TopLoadStatus.success;
        		updateUserInfo(loginUser,false);
        	}else{
        		// A null reply counts as a failure, so the next page change requests it again.
        		userInfoStatus=TopLoadStatus.failed;
        	}
        	break;
		case TYPE_USER_NUMBER:
	        if(result!=null){
	            UserStatistics statistics=(UserStatistics) result;
	            setTabTitle(statistics.postNum, 0);
	            setTabTitle(statistics.replyNum, 1);
	            setTabTitle(statistics.commentNum, 2);
	            setTabTitle(statistics.focusStarNum, 3);
                userNumberStatus=TopLoadStatus.success;
	        }else{
	        	// A null result is treated as failed so loadMissingData retries.
	        	userNumberStatus=TopLoadStatus.failed;
	        }
			break;
		}
		
	}

	@Override
	public void onActionError(ActionTypes type, int errorCode, String errorMsg,Object data) {
		if(isFinishing()){
			return;
		}
		switch(type){
		case TYPE_FRIEND_FOCUS://关注用户
	        dismissLoadingDialog();
	        // The server message wins; otherwise the text joins an action word with a failure
	        // word: data 1 gives the follow word, any other value the unfollow word, and null the
	        // generic one.
	        String action="操作";
	        if(data!=null){//获取真正是点击关注还是取消关注
	        	action=((Integer)data)==1?"关注":"取消关注";
	        }
	        showToastText(errorMsg==null?(action+"失败"):errorMsg);
			break;
		case TYPE_FOCUS_FANS_PRAISE_NUM://用户关注粉丝获赞数量
			// Setting failed makes loadMissingData resend this on the next page change; errors for
			// TYPE_NEW_FANS_NUM and TYPE_USER_DETAIL fall through to default and are not retried.
			countStatus=TopLoadStatus.failed;
			break;
		case TYPE_USER_NUMBER://用户数字信息
			userNumberStatus=TopLoadStatus.failed;
			break;
		case TYPE_USER_DETAIL_OTHER:
		    userInfoStatus=TopLoadStatus.failed;
			break;
		default:
			break;
		}
	}
}
