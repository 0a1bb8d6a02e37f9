/*
 * Holds one page of resources parsed from the resource-list reply: a success flag plus nested MRow
 * entries that carry each item's link, source, title, release time and picture address as strings.
 */
package com.lanbenex.mobile.mutil.android.content;

import java.util.List;

/**
 * 资源列表：result 为 true 时 row 是本页的条目
 */
public class MContent {

    /**
     * Stays false when the reply omits it, so check it before trusting row.
     */
    private boolean result;
    /**
     * May be null, not just empty, when the reply has no row member.
     */
    private List<MRow> row;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<MRow> getRow() {
        return row;
    }

    public void setRow(List<MRow> row) {
        this.row = row;
    }

    /**
     * 一条资源：链接 url、来源 from（公众号名或原文地址）、标题、发布时间、图片地址
     */
    public static class MRow {

        /**
         * All five fields are plain strings. releaseTime is kept as text and never parsed into a
         * date here.
         */
        private String url;
        private String from;
        private String title;
        private String releaseTime;
        private String viewpic;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getViewpic() {
            return viewpic;
        }

        public void setViewpic(String viewpic) {
            this.viewpic = viewpic;
        }
    }
}
