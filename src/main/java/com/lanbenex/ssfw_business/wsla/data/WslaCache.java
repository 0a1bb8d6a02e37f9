/*
 * Keeps the in-progress filing in static fields, so every step reads and writes the same lists and
 * form without passing them around. The getters hand out the live collections, so callers change
 * the cache directly. clean() empties those lists in place, keeping the same instances, but
 * replaces sqrxxBean with a new object.
 */
package com.lanbenex.ssfw_business.wsla.data;

import com.lanbenex.ssfw_business.wsla.bean.DsrDlrBean;
import com.lanbenex.ssfw_business.wsla.bean.SqrxxBean;
import com.lanbenex.ssfw_business.wsla.bean.WslasqRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网上立案各步骤共用的数据。clean() 只清空填写的数据，案件类型 wslaType、是否智能提取 isCanOCR
 * 和入口类型 showType 保留，因为 WslaActivity 先设置它们再调用 clean()。
 */
public class WslaCache {

    /**
     * 入口类型：1 诉讼申请，2 执行申请，3 网上立案
     */
    public static int showType = 3;
    public static boolean isCanOCR;
    /**
     * 案件类型：21 民事一审，24 司法确认，51 执行
     */
    public static int wslaType = 21;
    /**
     * 智能提取已成功，申请人、当事人信息已由识别结果填入
     */
    public static boolean isDoOCRING;

    /**
     * Parties split by side. WslaDsrDlrFragment.setSaveData fills them and its showList draws
     * them, and checkAndSave passes only when both lists are non-empty.
     */
    private static List<DsrDlrBean> ygList = new ArrayList<>();
    private static List<DsrDlrBean> bgList = new ArrayList<>();
    private static List<DsrDlrBean> dlrList = new ArrayList<>();
    //材料类别名称 -> 本地路径或已上传材料的地址，第0个为""（添加按钮）
    private static Map<String, List<String>> picMap = new HashMap<>();
    //材料类别："name" 名称，"value" 材料类型 cllx，"isMust" "1" 为必传
    private static List<HashMap<String, String>> picTitle = new ArrayList<>();
    /**
     * Uses the same ClxxBean type that WslasqRequest submits.
     */
    private static List<WslasqRequest.ClxxBean> fileIdList = new ArrayList<>();
    private static SqrxxBean sqrxxBean = new SqrxxBean();

    public static void clean() {
        // Reset here, unlike the other static flags, because it describes the filled-in data
        // rather than the entry.
        isDoOCRING = false;
        ygList.clear();
        bgList.clear();
        dlrList.clear();
        picMap.clear();
        picTitle.clear();
        fileIdList.clear();
        // Replaced instead of cleared, so any reference fetched from getSqrxxBean before clean()
        // keeps the old values.
        sqrxxBean = new SqrxxBean();
    }

    public static List<DsrDlrBean> getYgList() {
        return ygList;
    }

    public static List<DsrDlrBean> getBgList() {
        return bgList;
    }

    public static List<DsrDlrBean> getDlrList() {
        return dlrList;
    }

    public static Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public static List<HashMap<String, String>> getPicTitle() {
        return picTitle;
    }

    public static List<WslasqRequest.ClxxBean> getFileIdList() {
        return fileIdList;
    }

    public static SqrxxBean getSqrxxBean() {
        return sqrxxBean;
    }
}
