/*
 * Builds the home screen's grouped function grid as a shared static list and wires every tile to
 * its target screen. initData clears that list and adds three groups in order (litigation
 * services, enforcement services, public services), each with a child list of tiles and a row
 * setting of 4. Each tile pairs a title and icon with a click listener that usually calls
 * checkLogin first and then starts an Activity through one of the private intent helpers.
 * Listeners keep the Context passed to initData, so it must be an Activity that stays valid while
 * the grid is shown.
 */
package com.lanbenex.ssfw_wx.root.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanbenex.ssfw_business.cpws.activity.CpwsListActivity;
import com.lanbenex.ssfw_business.dcl.activity.DclListActivity;
import com.lanbenex.ssfw_business.djcl.activity.DjclListActivity;
import com.lanbenex.ssfw_business.jianxun.activity.JianXunListActivity;
import com.lanbenex.ssfw_business.ktgg.activity.KtggListActivity;
import com.lanbenex.ssfw_business.lcgk.activity.LcgkListActivity;
import com.lanbenex.ssfw_business.lyfg.activity.LyfgListActivity;
import com.lanbenex.ssfw_business.mmp_news.activity.MMPNewsListActivity;
import com.lanbenex.ssfw_business.scyt.activity.ScytListActivity;
import com.lanbenex.ssfw_business.sjsd.activity.SjsdQsListActivity;
import com.lanbenex.ssfw_business.sxbg.activity.SxbgListActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;
import com.lanbenex.ssfw_business.wsla.activity.WslaActivity;
import com.lanbenex.ssfw_business.xsjb.activity.XsjbListActivity;
import com.lanbenex.ssfw_business.zxjy.activity.ZxjyListActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.activity.JsgjActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.user.LoginActivity;
import com.lanbenex.ssfw_wx.root.bean.GroupFunItemBean;
import com.lanbenex.ssfw_wx.root.bean.ServiceFunctionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every member is static, so all callers share one grid model.
 */
public class MainFunData {

    /**
     * Filled only by initData; readers see whatever the last initData or setGroupFunList call left
     * here.
     */
    private static List<GroupFunItemBean> groupFunList = new ArrayList<>();

    public static List<GroupFunItemBean> getGroupFunList() {
        return groupFunList;
    }

    /**
     * Replaces the shared list outright; a later initData clears and refills this replacement, so
     * it must be non-null and modifiable.
     */
    public static void setGroupFunList(List<GroupFunItemBean> groupFunList) {
        MainFunData.groupFunList = groupFunList;
    }

    /**
     * Rebuilds the whole grid. Login state is read here only for the lawyer check below, so tiles
     * that depend on it change only when initData runs again. Other gating happens later, at click
     * time, in checkLogin.
     */
    public static void initData(Context context){
        // Clearing first keeps repeated calls from stacking duplicate groups on the same list
        // object.
        groupFunList.clear();

        GroupFunItemBean ssfwGroup = new GroupFunItemBean();
        ssfwGroup.setGroupTitle("一站式诉讼服务");
        // Each group uses 4 here, and the null padding added below is sized to fill whole rows of
        // 4.
        ssfwGroup.setGroupRowNum(4);
        ssfwGroup.setTopImg(R.mipmap.bg_ssfw_top);
        List<ServiceFunctionBean> ssfwList = new ArrayList<>();
        // Filing and execution applications both open WslaActivity; the integer "type" extra (1
        // here, 2 in the enforcement group) is what separates them, with the title only shown.
        ssfwList.add(new ServiceFunctionBean("诉讼申请", R.mipmap.ic_new_wyla, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false result means checkLogin has already shown a toast and opened the login
                // screen, so the tile does nothing more on this tap.
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, WslaActivity.class);
                    intent.putExtra("title","诉讼申请");
                    intent.putExtra("type",1);
                    intent.putExtra("isCanOCR",true);
                    intent.putExtra("hasPreFirst",true);
                    context.startActivity(intent);
                }
            }
        }));

        ssfwList.add(new ServiceFunctionBean("我的案件", R.mipmap.ic_new_wdaj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, WdajListActivity.class);
                    intent.putExtra("title","我的案件");
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                }
            }
        }));

        ssfwList.add(new ServiceFunctionBean("材料提交", R.mipmap.ic_new_cltj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, DjclListActivity.class);
                    intent.putExtra("title","材料提交");
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                }
            }
        }));

        // The tile label and the title passed to the screen differ here; the screen receives the
        // string given to intent, not the tile label.
        ssfwList.add(new ServiceFunctionBean("在线送达", R.mipmap.ic_new_dzsd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    intent(context,"手机送达", SjsdQsListActivity.class);
                }
            }
        }));

        ssfwList.add(new ServiceFunctionBean("在线留言", R.mipmap.ic_new_zxly, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    // ZxjyListActivity backs two tiles; only the "title" extra tells them apart,
                    // since neither sets a type.
                    Intent intent = new Intent(context, ZxjyListActivity.class);
                    intent.putExtra("title","在线留言");
                    context.startActivity(intent);
                }
            }
        }));

        ssfwList.add(new ServiceFunctionBean("联系法官", R.mipmap.ic_new_lyfg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, LyfgListActivity.class);
                    intent.putExtra("title","联系法官");
                    context.startActivity(intent);
                }
            }
        }));

        // Opens without checkLogin, so it works for users who are not logged in.
        ssfwList.add(new ServiceFunctionBean("开庭公告", R.mipmap.ic_new_ktgg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent(context, "开庭公告", KtggListActivity.class);
            }
        }));

        ssfwList.add(new ServiceFunctionBean("投诉建议", R.mipmap.ic_new_tsjy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, ZxjyListActivity.class);
                    intent.putExtra("title","投诉建议");
                    context.startActivity(intent);
                }
            }
        }));

        SharedPreferencesService sps = new SharedPreferencesService(context);
        // Evaluated once, when initData runs. A lawyer login yields 9 tiles plus 3 nulls, 12 cells
        // or three full rows of 4; otherwise the group holds 8 tiles, two rows, and no padding.
        if(sps.isLsLogin()) {
            ssfwList.add(new ServiceFunctionBean("调查令申请", R.mipmap.ic_new_dcl, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(checkLogin(context)) {
                        // Uses the two-argument helper, so the screen receives an empty title
                        // string.
                        intent(context, DclListActivity.class);
                    }
                }
            }));
            // empty cells fill out the last row of the grid
            ssfwList.add(null);

            // The grid adapter must accept null entries in the child list, because these cells
            // carry no title, icon or listener.
            ssfwList.add(null);

            ssfwList.add(null);
        }

        // The child list is attached before the group is added, so the group is complete by the
        // time it enters the shared list.
        ssfwGroup.setChildList(ssfwList);
        groupFunList.add(ssfwGroup);

        // Enforcement group; it reuses the WdajListActivity and DjclListActivity screens with type
        // 2 where the litigation group passes 1.
        GroupFunItemBean zxfwGroup = new GroupFunItemBean();
        zxfwGroup.setGroupTitle("切实解决执行难");
        zxfwGroup.setTopImg(R.mipmap.bg_zxfw_top);
        zxfwGroup.setGroupRowNum(4);
        List<ServiceFunctionBean> zxfwList = new ArrayList<>();
        zxfwList.add(new ServiceFunctionBean("执行申请", R.mipmap.ic_new_zxsq, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, WslaActivity.class);
                    intent.putExtra("title","执行申请");
                    intent.putExtra("type",2);
                    intent.putExtra("isCanOCR",true);
                    intent.putExtra("hasPreFirst",true);
                    context.startActivity(intent);
                }
            }
        }));

        zxfwList.add(new ServiceFunctionBean("我的执行", R.mipmap.ic_new_wdzx, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, WdajListActivity.class);
                    intent.putExtra("title","我的执行");
                    intent.putExtra("type",2);
                    context.startActivity(intent);
                }
            }
        }));


        zxfwList.add(new ServiceFunctionBean("材料提交", R.mipmap.ic_new_cltj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    Intent intent = new Intent(context, DjclListActivity.class);
                    intent.putExtra("title","材料提交");
                    intent.putExtra("type",2);
                    context.startActivity(intent);
                }
            }
        }));

        zxfwList.add(new ServiceFunctionBean("线索举报", R.mipmap.ic_new_xsjb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) {
                    intent(context, "线索举报", XsjbListActivity.class);
                }
            }
        }));

        // Like the hearing notice tile, this one skips the login check.
        zxfwList.add(new ServiceFunctionBean("失信曝光", R.mipmap.ic_new_sxbg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent(context, "失信曝光", SxbgListActivity.class);
            }
        }));

        // 6 tiles plus 2 nulls make 8, two rows of 4.
        zxfwList.add(new ServiceFunctionBean("执行约谈", R.mipmap.ic_new_zxyt, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkLogin(context)) intent(context, "执行约谈", ScytListActivity.class);
            }
        }));

        // Two nulls bring this group from 6 tiles to 8 cells.
        zxfwList.add(null);

        zxfwList.add(null);

        zxfwGroup.setChildList(zxfwList);
        groupFunList.add(zxfwGroup);

        // Public services group: eight tiles and no padding; only the execution-interview-free,
        // web and list tiles here skip checkLogin entirely.
        GroupFunItemBean ggfwGroup = new GroupFunItemBean();
        ggfwGroup.setGroupTitle("公共服务");
        ggfwGroup.setTopImg(R.mipmap.bg_ggfw_top);
        ggfwGroup.setGroupRowNum(4);
        List<ServiceFunctionBean> ggfwList = new ArrayList<>();
        ggfwList.add(new ServiceFunctionBean("诉讼常识", R.mipmap.ic_new_ssxz, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Web tiles pass a fixed URL to CommonWebViewActivity, which loads it under the
                // given title.
                intent2Web(context,"诉讼常识","http://szfym.faxin.cn/m/v3/web/sscs/sscsSearchResult.aspx?type=01&isapp=0&k=");
            }
        }));

        ggfwList.add(new ServiceFunctionBean("法律法规", R.mipmap.ic_new_flfg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent2Web(context,"法律法规","http://szfym.faxin.cn/m/v3/web/flws/FlwsSearchResult.aspx?type=gjfl&isapp=0&libid=010101");
            }
        }));

        ggfwList.add(new ServiceFunctionBean("案例检索", R.mipmap.ic_new_aljs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent2Web(context,"案例检索","http://szfym.faxin.cn/m/v3/web/cpal/cpalSearchResult.aspx?type=ms&isapp=0&k=");
            }
        }));

        ggfwList.add(new ServiceFunctionBean("流程公开", R.mipmap.ic_new_sslc, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two options are built on each tap; each carries a display name and a short
                // code, and the chosen pair becomes the screen's title and "type" extras.
                List<TsdmResponse.DataBean> dataList = new ArrayList<>();
                TsdmResponse.DataBean tsdmItem = new TsdmResponse.DataBean();
                tsdmItem.setMc("审判流程公开");
                tsdmItem.setCode("sp");
                TsdmResponse.DataBean tsdmItem2 = new TsdmResponse.DataBean();
                tsdmItem2.setMc("执行流程公开");
                tsdmItem2.setCode("zx");
                dataList.add(tsdmItem);
                dataList.add(tsdmItem2);
                // The callback reads only index 0 of the selection, so it relies on the dialog
                // returning at least one item.
                new DialogList(context, "", dataList, false, new DialogList.ItemSelectCallback() {
                    @Override
                    public void itemSelect(List<TsdmResponse.DataBean> selectList) {
                        Intent intent = new Intent(context, LcgkListActivity.class);
                        intent.putExtra("title",selectList.get(0).getMc());
                        intent.putExtra("type",selectList.get(0).getCode());
                        context.startActivity(intent);
                    }
                }).show();
            }
        }));


        ggfwList.add(new ServiceFunctionBean("文书公开", R.mipmap.ic_new_wsgk, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CpwsListActivity.class);
                intent.putExtra("title","文书公开");
                context.startActivity(intent);
            }
        }));

        ggfwList.add(new ServiceFunctionBean("文书模板", R.mipmap.ic_new_wsmb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code string and the false flag are handed on unchanged by intent2MMPNews.
                intent2MMPNews(context,"文书模板","SSFW_127",false);
            }
        }));

        ggfwList.add(new ServiceFunctionBean("计算工具", R.mipmap.ic_new_jsgj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent(context, "计算工具", JsgjActivity.class);
            }
        }));

        // 8 tiles make 8, two rows of 4.
        ggfwList.add(new ServiceFunctionBean("办事指南", R.mipmap.ic_new_bszn, new View.OnClickListener() {
            // The list category comes from Constants and travels in the "lb" extra via
            // intent2Jianxun.
            @Override
            public void onClick(View view) {
                intent2Jianxun(context, "办事指南", Constants.JIANXUN_BSZN);
            }
        }));

        // Adding this group last fixes the display order: litigation, enforcement, public
        // services.
        ggfwGroup.setChildList(ggfwList);
        groupFunList.add(ggfwGroup);
    }

    /**
     * Delegates with an empty title for screens that need no caption.
     */
    private static void intent(Context context, Class activityClass) {
        intent(context,"",activityClass);
    }

    /**
     * Puts only the "title" extra; screens opened this way get no type or other data.
     */
    private static void intent(Context context, String title,Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * Only reached from checkLogin.
     */
    private static void intentLogin(Context context){
        // The cast means a non-Activity Context would throw here; the login result comes back to
        // that Activity with REQUEST_CODE_LOGIN_SUCCESS rather than resuming the tapped tile.
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity)context).startActivityForResult(intent, LoginActivity.REQUEST_CODE_LOGIN_SUCCESS);
    }

    private static void intent2Jianxun(Context context,String title,String lb) {
        Intent intent = new Intent(context, JianXunListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("lb",lb);
        context.startActivity(intent);
    }

    /**
     * "dm" and "isMMPShowSj" are passed through unchanged to MMPNewsListActivity.
     */
    private static void intent2MMPNews(Context context, String title, String dm, boolean isMMPShowSj) {
        // Forwards the title, the "dm" code and the boolean flag as extras, with no checks.
        Intent intent = new Intent(context, MMPNewsListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("dm",dm);
        intent.putExtra("isMMPShowSj",isMMPShowSj);
        context.startActivity(intent);
    }

    /**
     * Shared by all three web tiles; only the title and url extras differ between them.
     */
    private static void intent2Web(Context context,String title,String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh SharedPreferencesService on each call, so the answer reflects the login state
     * at the moment of the click, not when initData ran.
     */
    public static boolean checkLogin(Context context) {
        SharedPreferencesService sps = new SharedPreferencesService(context);
        // When not logged in, the toast and the login screen come first and false goes back to the
        // listener, which then starts nothing; when logged in it returns true with no side
        // effects.
        if(!sps.isLogin()) {
            UiUtils.showToastShort("请先登录");
            intentLogin(context);
            return false;
        } else {
            return true;
        }
    }
}
