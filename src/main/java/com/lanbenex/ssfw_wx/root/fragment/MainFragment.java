/*
 * The app's home screen. A list header holds the login and register links, a welcome line, a
 * rotating tip and four entry tiles, and function groups from MainFunData fill the rows below it.
 * Each onStart refreshes the login-dependent header and asks the delivery service for pending
 * items, which decides whether a red dot shows on the delivery tile. A handler loop swaps the tip
 * text every six seconds until the fragment is destroyed. A scroll listener shows the floating bar
 * once the header's top block has mostly scrolled away.
 */
package com.lanbenex.ssfw_wx.root.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.listview.ListViewListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.jianxun.activity.JianXunListActivity;
import com.lanbenex.ssfw_business.sjsd.activity.SjsdQsListActivity;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdListRequest;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdListResponse;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;
import com.lanbenex.ssfw_business.wdsx.activity.WdsxCalendarActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.net.SynRequestRunnable;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.user.LoginActivity;
import com.lanbenex.ssfw_wx.root.activity.user.RegisterActivity;
import com.lanbenex.ssfw_wx.root.data.MainFunData;
import com.lanbenex.ssfw_wx.root.view.NewFunctionLayout;

/**
 * 功能：首页
 */
public class MainFragment extends BaseFragment
{
	//顶部文字轮播
	private static final String TOP_TIP_1="为坚决打赢疫情防控阻击战，"+"\n"+"提供有力司法服务和保障";
	private static final String TOP_TIP_2="为坚决打赢疫情防控阻击战，"+"\n"+"提供有力司法服务和保障";
	/**
	 * 6 * 1000 = 6000 ms between tip swaps, used as the repost delay of TextSwitcherChange.
	 */
	private static final int TEXT_SWITCHER_CHANGE_TIME=6*1000;
	/**
	 * Read as sp units in the switcher's view factory.
	 */
	private static final int TOP_TIP_TEXT_SIZE=14;

	//登录注册
	private TextView mTvLogin,mTvZc;
	private RelativeLayout mRlTop;
	private LinearLayout mLlWdsd,mLlWdzx,mLlWdaj,mLlWdsx,mLlXuanfu;
	private CardView mCvTop;
	private PullToRefreshLayout mFreshLayout;
	private TextSwitcher mTsTopTip;
	private PullableListView mLv;
	private GroupFunAdapter mAdapter;
	private TextView mTvWelCome;
	private View mFgx,pointWdsd,pointWdsx;
	private RelativeLayout rlListHead,rlListLoadmore;
	/**
	 * Held as a field so the load-more listener created in initData keeps the same runnable.
	 */
	private SynRequestRunnable loadmore;

	private Handler mHandler=new Handler();
	/**
	 * Set by scrollTop and consumed once in onResume, so a scroll request made while the fragment
	 * is paused runs when it returns.
	 */
	private boolean isScrollTop=false;
	/**
	 * Starts false, so the first run shows TOP_TIP_2 and sets the flag; after that each run flips
	 * between the two tips.
	 */
	private boolean switcherChangeFlag=false;

	private SharedPreferencesService sps;

	/**
	 * Self-reposting loop: started by mHandler.post in initData, it reposts itself after every run
	 * and stops only when onDestroy removes it.
	 */
	private Runnable TextSwitcherChange=new Runnable()
	{
		@Override
		public void run() {
			if(switcherChangeFlag) {
				switcherChangeFlag = false;
				mTsTopTip.setText(TOP_TIP_1);
			} else {
				switcherChangeFlag = true;
				mTsTopTip.setText(TOP_TIP_2);
			}
			// Without this repost the tip would change once and then stay fixed.
			mHandler.postDelayed(TextSwitcherChange, TEXT_SWITCHER_CHANGE_TIME);

		}
	};
	
	@Override
	public void onStart() 
	{
		super.onStart();
		// Login state can change on another screen, so the header is rebuilt each time the
		// fragment becomes visible. loadSdData reads sps, so initData must already have created
		// it.
		changeWelcomeUser();

		loadSdData();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		if(isScrollTop)
		{
			mLv.setSelection(0);
			isScrollTop=false;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the tip loop so the handler does not keep calling setText on views of a destroyed
		// fragment.
		mHandler.removeCallbacks(TextSwitcherChange);
	}

	/**
	 * 隐藏
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, so switching back to this tab picks up a login or logout
		// done elsewhere.
		changeWelcomeUser();
	}
	
	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_new_main;
	}

	@Override
	protected void initView()
	{
		mLlXuanfu=(LinearLayout) rootView.findViewById(R.id.ll_xuanfu);

		mLv = (PullableListView)rootView.findViewById(R.id.lv_new_main);
		mFreshLayout=(PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);

		// The header is inflated separately, so its child views must be looked up in ll, not in
		// rootView.
		View ll=mInflater.inflate(R.layout.layout_new_main_head, null);
		pointWdsd = ll.findViewById(R.id.point_wdsd);
		pointWdsx = ll.findViewById(R.id.point_wdsx);
		mTsTopTip =(TextSwitcher) ll.findViewById(R.id.ts_top_tip);
		mTvLogin = (TextView) ll.findViewById(R.id.tv_login);
		mTvZc = (TextView) ll.findViewById(R.id.tv_zc);
		mTvWelCome = (TextView) ll.findViewById(R.id.tv_welcome_name);
		mLlWdsd = (LinearLayout) ll.findViewById(R.id.ll_wdsd);
		mLlWdaj = (LinearLayout) ll.findViewById(R.id.ll_wdaj);
		mLlWdzx= (LinearLayout) ll.findViewById(R.id.ll_wdzx);
		mLlWdsx= (LinearLayout) ll.findViewById(R.id.ll_wdsx);
		mFgx=ll.findViewById(R.id.view_fgx);
		mRlTop = (RelativeLayout) ll.findViewById(R.id.rl_new_main_top);
		mCvTop = (CardView) ll.findViewById(R.id.cv_new_main_top);



		// On older platform versions a ListView accepts header views only before setAdapter, which
		// initData calls, so initView has to run first.
		mLv.addHeaderView(ll);
		
		// These header and load-more views belong to the refresh layout in rootView. They are made
		// transparent so the list background shows through.
		rlListHead = (RelativeLayout) rootView.findViewById(R.id.head_view);
		rlListLoadmore = (RelativeLayout) rootView.findViewById(R.id.loadmore_view);
		rlListHead.setBackgroundResource(R.color.transparent);
		rlListLoadmore.setBackgroundResource(R.color.transparent);

	}

	@Override
	protected void initData() 
	{
		sps=new SharedPreferencesService(mInflater.getContext());

		mTsTopTip.setInAnimation(mContext, R.anim.enter_bottom);//顶部提示文字的切换动画
		mTsTopTip.setOutAnimation(mContext, R.anim.leave_top);
		mHandler.post(TextSwitcherChange);

	    mAdapter=new GroupFunAdapter();
	    mLv.setAdapter(mAdapter);
		mLv.noPullDown(true);

		loadmore=new SynRequestRunnable() {
			@Override
			public void run() {
				// Load-more finishes at once without fetching anything, because every row comes
				// from MainFunData.
				mFreshLayout.loadmoreFinish(2);
			}
		};
	    // Passes null for the refresh action, so only load-more is wired.
	    mFreshLayout.setOnRefreshListener(new ListViewListener(null, loadmore));
	    mFreshLayout.setNoDataStyle(R.string.new_main_bottom_tip,R.mipmap.ic_main_share);
	}

	private void loadSdData(){

		// Builds the delivery-list query for the logged-in user's ID number. The interface id
		// appears both here and in the URL.
		SjsdListRequest request=new SjsdListRequest();
		request.setFydm(BusinessInit.B_FYDM);
		request.setJkid("zzdy_ajcxjk");
		request.setSign(BusinessInit.B_SD_SIGN);
		request.setSysid(BusinessInit.B_SD_SYSID);
		request.setVersion("");
		SjsdListRequest.Data data=new SjsdListRequest.Data();
		data.setFYDM(BusinessInit.B_FYDM);
		data.setSFZHM(sps.getZjhm());
		data.setPAGE("0");
		data.setLIMIT("20");
		data.setSFQS("0");
		data.setQSQD("APP");
		request.setData(data);

		// The body is the request serialized to JSON, Base64-encoded and wrapped in braces.
		CommonHttp.call(BusinessInit.B_SD_URL+BusinessInit.B_SD_PREFIX+"zzdy_ajcxjk","{"+ Base64Helper.encode(JSON.toJSONString(request))+"}"
				, new CommonHttpRequestCallback<SjsdListResponse>("") {
					@Override
					public void onHttpSuccess(SjsdListResponse info) {

						// The dot shows only when the response is non-null, its code is "000" and
						// AJLIST has at least one entry. Any other successful reply, including an
						// empty list, hides it.
						if(info!=null&& "000".equals(info.getCode())&&info.getData()!=null&&info.getData().getAJLIST()!=null&&info.getData().getAJLIST().size()>0){
							pointWdsd.setVisibility(View.VISIBLE);
						} else {
							pointWdsd.setVisibility(View.GONE);
						}
					}

					// A failed call leaves the dot in whatever state the last successful call set.
					@Override
					public void onHttpFail(int code, String error) {

					}
				});

	}

	@Override
	protected void initThing()
	{
		// The factory supplies the two TextViews the switcher alternates between. setText depends
		// on them, so the factory has to be in place before the tip loop runs.
		mTsTopTip.setFactory(new ViewSwitcher.ViewFactory() {
			
			@Override
			public View makeView() 
			{
				TextView tv=new TextView(mContext);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,TOP_TIP_TEXT_SIZE);
				tv.setTextColor(Color.WHITE);
				return tv;
			}
		});
		
		mTvLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the user is logged in the link is hidden by changeWelcomeUser, and this
				// check also ignores taps.
				if(!sps.isLogin())
				  intentLogin();
			}
		});
		
		mTvZc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, RegisterActivity.class);
				startActivity(intent);
			}
		});

		// Each entry tile is gated by checkLogin, which sends a logged-out user to the login
		// screen instead.
		mLlWdsd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkLogin()){
					Intent intent =new Intent(mContext, SjsdQsListActivity.class);
					intent.putExtra("title", "我的送达");
					startActivity(intent);
				}
			}
		});
		
		mLlWdaj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkLogin()){
					Intent  intent=new Intent(mContext, WdajListActivity.class);
					intent.putExtra("title","我的案件");
					// The same list activity serves both "my cases" and "my enforcement" and tells
					// them apart by type (1 here, 2 below).
					intent.putExtra("type",1);
					startActivity(intent);
				}
			}
		});

		mLlWdzx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(checkLogin()) {
					Intent intent = new Intent(mContext, WdajListActivity.class);
					intent.putExtra("title", "我的执行");
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			}
		});
		mLlWdsx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(checkLogin()){
					intent("我的事项", WdsxCalendarActivity.class);
				}
			}
		});



		mLv.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only the first visible child is measured. With no child laid out the floating
				// bar keeps its current state.
				View c = view.getChildAt(0);
				if (c != null) {
					int top = c.getTop();//获取顶部被隐藏的距离
					//屏幕高度减去可见区域高度，得到系统界面（状态栏等）占用的高度
					DisplayMetrics outMetrics = new DisplayMetrics();
					MainFragment.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
					Rect rect = new Rect();
					MainFragment.this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
					// Full display height minus the visible window frame. This is the height taken
					// by system bars, which the visibility test subtracts.
					int phoneSystemUI = outMetrics.heightPixels - rect.height();

					//控制悬浮布局显示隐藏
					if (mRlTop.getHeight() - mCvTop.getHeight() - Math.abs(top)-phoneSystemUI >= 0&&firstVisibleItem<=0) {
						mLlXuanfu.setVisibility(View.GONE);
					} else {
						mLlXuanfu.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

		});

	}
	
	/**
	 * Only records the request; the scroll itself runs in the next onResume.
	 */
	public void scrollTop()
	{
		isScrollTop=true;
	}
	
	/**
	 * 检查是否已登录，未登录时跳转登录页
	 */
	private boolean checkLogin()
	{
		// Returns false after showing a toast and opening login, so callers skip their navigation.
		if(!sps.isLogin())
        {
        	UiUtils.showToastShort("请先登录");
        	intentLogin();
        	return false;
        }
		return true;
	}

	 /**
	 * 跳转到目标页面(无标题)
	 *
	 * @param clazz
	 *            目标组件类型
	 */
	private void intent(Class clazz) {
		intent("",clazz);
	}

	private void intentLogin()
	{
		Intent intent=new Intent(mContext, LoginActivity.class);
		// Started from the host activity, so the login result with REQUEST_CODE_LOGIN_SUCCESS goes
		// to the activity rather than this fragment.
		getActivity().startActivityForResult(intent, LoginActivity.REQUEST_CODE_LOGIN_SUCCESS);
	}

	/**
	 * 跳转到目标页面(有标题)
	 *
	 * @param clazz
	 *            目标组件类型
	 */
	private void intent(String title,Class clazz) {
		Intent intent = new Intent(mContext, clazz);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * 跳转简讯列表
	 */
	private void intent2Jianxun(String title,String lb)
	{
		Intent intent = new Intent(mContext, JianXunListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("lb", lb);
		startActivity(intent);
	}

	private void intent2Web(String title,String url)
	{
		Intent intent=new Intent(mContext, CommonWebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * 改变用户欢迎词
	 */
	private void changeWelcomeUser()
	{
		// Logged in: show the welcome line and hide the login link, register link and divider.
		// Logged out: the reverse.
		if(sps.isLogin())
		{
			mTvWelCome.setVisibility(View.VISIBLE);
			mTvLogin.setVisibility(View.GONE);
			mTvZc.setVisibility(View.GONE);
			mFgx.setVisibility(View.GONE);
			// Users with a lawyer login get "律师" added after their name.
			if(sps.isLsLogin())
				mTvWelCome.setText("欢迎您，"+sps.getYhxm()+"律师");
			else
				mTvWelCome.setText("欢迎您，"+sps.getYhxm());
		}
		else
		{
			mTvWelCome.setVisibility(View.GONE);
			mTvLogin.setVisibility(View.VISIBLE);
			mTvZc.setVisibility(View.VISIBLE);
			mFgx.setVisibility(View.VISIBLE);
		}
		
		// The group list is rebuilt from the activity on every call, and the adapter is then
		// notified so the rows redraw from the new data.
		MainFunData.initData(getActivity());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the static list in MainFunData on every call, so the count and rows always match the
	 * last initData. Each getView builds a new NewFunctionLayout and ignores convertView.
	 */
	class GroupFunAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			return MainFunData.getGroupFunList().size();
		}

		@Override
		public Object getItem(int position) 
		{
			return MainFunData.getGroupFunList().get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// A row's id is just its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			NewFunctionLayout layout=new NewFunctionLayout(mContext);
			// A top image is set only for a non-zero resource id; groups with 0 show none.
			if(MainFunData.getGroupFunList().get(position).getTopImg()!=0)
				layout.setTopPic(MainFunData.getGroupFunList().get(position).getTopImg());
			layout.setTitle(MainFunData.getGroupFunList().get(position).getGroupTitle());
			layout.setIconList(MainFunData.getGroupFunList().get(position).getChildList(),MainFunData.getGroupFunList().get(position).getGroupRowNum(),MainFunData.getGroupFunList().get(position).isBigIcon());
			return layout;
		}
		
	}

}
