/*
 * Manages the material uploads for an online filing, with all state kept in WslaCache. getPicTitle
 * holds one map per category: name, type code and required flag. getPicMap maps each category name
 * to a path list whose first entry is an empty placeholder. getFileIdList holds the records of
 * uploaded materials. showData builds one ItemSsclLayout per category. Choosing a file calls
 * doFileUpload, which adds a record on success or removes the entry from the layout on failure.
 * Deleting an entry drops the record with the same path.
 */
package com.lanbenex.ssfw_business.wsla.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.WslaXqResponse;
import com.lanbenex.ssfw_business.wsla.bean.WslasqRequest;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_commonlib.bean.UploadResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.CustomProgressDialog;
import com.lanbenex.ssfw_commonlib.ui.ItemSsclLayout;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网上立案：诉讼材料。选中的文件随即上传（/ssfw_app/app/wjsc_new），得到的材料 id 记入
 * WslaCache.getFileIdList()，智能提取和提交都读它。已上传的材料以服务地址开头的路径显示。
 */
@SuppressLint("ValidFragment")
public class WslaSsclFragment extends Fragment {

    private LinearLayout llClRoot;
    private CustomProgressDialog mDialog;

    public WslaSsclFragment() {
    }

    public WslaSsclFragment(WslaXqResponse wslaXqResponse) {
        if (wslaXqResponse != null) {
            setSaveData(wslaXqResponse);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wsla_sscl, container, false);
        llClRoot = root.findViewById(R.id.ll_cl_root);
        // The dialog is handed to the upload callback constructor, so each upload runs with this
        // progress dialog.
        mDialog = new CustomProgressDialog(getActivity(), "上传中...");
        showData();
        return root;
    }

    //材料类别按案件类型：cllx 31、01、09 为智能提取所读的材料
    private static void initPicTitle() {
        // Categories are built only once. Existing ones are kept, so selections survive a rebuilt
        // view. A later change of wslaType changes nothing unless the list is cleared first, as
        // setSaveData does.
        if (!WslaCache.getPicTitle().isEmpty()) {
            return;
        }
        if (WslaCache.wslaType == 51) {
            addPicTitle("执行申请书", "01", "1");
            addPicTitle("执行依据", "09", "1");
        } else if (WslaCache.wslaType == 24) {
            addPicTitle("司法确认申请书", "01", "1");
            addPicTitle("调解协议", "04", "1");
        } else {
            addPicTitle("起诉状", "31", "1");
            addPicTitle("证据材料", "05", "0");
        }
        addPicTitle("身份证明", "03", "0");
    }

    /**
     * The category name is the key into the pic map, so names must be unique. The empty first
     * entry is the placeholder that the count in checkAndSave and in the summary screen skips.
     */
    private static void addPicTitle(String name, String cllx, String isMust) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("value", cllx);
        map.put("isMust", isMust);
        WslaCache.getPicTitle().add(map);
        List<String> pics = new ArrayList<>();
        pics.add("");
        WslaCache.getPicMap().put(name, pics);
    }

    private void showData() {
        initPicTitle();
        // Clearing first stops the layouts being duplicated when setSaveData calls this again
        // while the view exists.
        llClRoot.removeAllViews();
        for (final HashMap<String, String> picItem : WslaCache.getPicTitle()) {
            final ItemSsclLayout layout = new ItemSsclLayout(getActivity(), picItem.get("name"), WslaCache.getPicMap(), true);
            if ("1".equals(picItem.get("isMust"))) {
                layout.setIsMust();
            }
            layout.setOnSelectItemCallBack(new ItemSsclLayout.OnSelectItemCallBack() {
                @Override
                public void onSelectItem(String name, String path) {
                    doFileUpload(layout, name, picItem.get("value"), path);
                }
            });
            layout.setOnDelItemCallBack(new ItemSsclLayout.OnDelItemCallBack() {
                @Override
                public void onDelItem(String path) {
                    // Removes only the first record whose path matches. The break also stops the
                    // loop right after the list is changed.
                    for (WslasqRequest.ClxxBean clxx : WslaCache.getFileIdList()) {
                        if (path.equals(clxx.getPath())) {
                            WslaCache.getFileIdList().remove(clxx);
                            break;
                        }
                    }
                }
            });
            layout.setPicList(WslaCache.getPicMap().get(picItem.get("name")));
            llClRoot.addView(layout);
        }
    }

    private void doFileUpload(final ItemSsclLayout layout, final String name, final String cllx, final String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("wjnr", path);
        CommonHttp.upload(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjsc_new", params, new CommonHttpRequestCallback<UploadResponse>(mDialog) {
            @Override
            public void onHttpSuccess(UploadResponse uploadResponse) {
                if ("0".equals(uploadResponse.getCode())) {
                    // The format is the text after the last dot. "scan.page1.jpg" splits into
                    // three parts and gives "jpg"; a name with no dot gives the whole name.
                    String fileName = new File(path).getName();
                    String[] split = fileName.split("\\.");
                    WslasqRequest.ClxxBean clxx = new WslasqRequest.ClxxBean();
                    clxx.setClid(uploadResponse.getData().getClid());
                    clxx.setClmc(fileName);
                    clxx.setClgs(split[split.length - 1]);
                    clxx.setCllx(cllx);
                    clxx.setPath(path);
                    // The sequence number is computed when the upload succeeds, as the current
                    // maximum plus one.
                    clxx.setClxh(String.valueOf(nextClxh()));
                    WslaCache.getFileIdList().add(clxx);
                } else {
                    UiUtils.showToastShort("上传失败");
                    // A non-zero code removes the entry, the same as a network failure, so the
                    // layout shows only files that have a record.
                    layout.delItemAndShow(name, path);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort("上传失败");
                layout.delItemAndShow(name, path);
            }
        });
    }

    /**
     * Values that are not integers are skipped. For example, clxh values "1", "3" and "x" give 4,
     * and an empty list gives 1.
     */
    private static int nextClxh() {
        int max = 0;
        for (WslasqRequest.ClxxBean item : WslaCache.getFileIdList()) {
            try {
                max = Math.max(max, Integer.parseInt(item.getClxh()));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    public boolean checkAndSave() {
        for (HashMap<String, String> picItem : WslaCache.getPicTitle()) {
            // A required category needs more than the placeholder, meaning at least one real
            // entry. The first category that is missing one is reported and ends the check.
            if ("1".equals(picItem.get("isMust")) && WslaCache.getPicMap().get(picItem.get("name")).size() <= 1) {
                UiUtils.showToastShort("请上传" + picItem.get("name"));
                return false;
            }
        }
        return true;
    }

    //退回的申请：已上传的材料按类型放回
    public void setSaveData(WslaXqResponse wslaXqResponse) {
        // All three stores are cleared so that initPicTitle rebuilds the categories for the
        // current wslaType.
        WslaCache.getPicTitle().clear();
        WslaCache.getPicMap().clear();
        WslaCache.getFileIdList().clear();
        initPicTitle();
        if (wslaXqResponse.getClxx() != null) {
            for (WslasqRequest.ClxxBean clxx : wslaXqResponse.getClxx()) {
                for (HashMap<String, String> picItem : WslaCache.getPicTitle()) {
                    // Materials are matched to a category by type code; one whose code matches no
                    // category is dropped. The record's path is set to the download URL, so the
                    // displayed entry and the record share a key for deletion.
                    if (picItem.get("value").equals(clxx.getCllx())) {
                        clxx.setPath(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjxz?clid=" + clxx.getClid());
                        WslaCache.getPicMap().get(picItem.get("name")).add(clxx.getPath());
                        WslaCache.getFileIdList().add(clxx);
                    }
                }
            }
        }
        if (getView() != null) {
            showData();
        }
    }
}
