/*
 * Holds the petition page's picked materials in static state shared across the process: image
 * paths by title, plus a list that fixes the titles' order.
 */
package com.lanbenex.ssfw_business.wsxf.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信访申请页选中的材料：标题 -> 图片路径列表（首项为 "" 占位），以及标题的顺序。页面关闭时 clean()
 */
public class WsxfCache {

    /**
     * HashMap keeps no order, so picTitle holds it; add or remove a title in both.
     */
    private static Map<String, List<String>> picMap = new HashMap<>();
    private static List<String> picTitle = new ArrayList<>();

    public static Map<String, List<String>> getPicMap() {
        return picMap;
    }

    public static List<String> getPicTitle() {
        return picTitle;
    }

    public static void clean() {
        // Empties both collections in place, so references already taken from the getters stay
        // live and see the empty state.
        picMap.clear();
        picTitle.clear();
    }
}
