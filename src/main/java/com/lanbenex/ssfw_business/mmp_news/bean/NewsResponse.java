/*
 * Holds the judicial-news reply: status code, message and a list of Item entries. Only Item is
 * Serializable, so a screen passes a single entry rather than the whole reply.
 */
package com.lanbenex.ssfw_business.mmp_news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 司法动态接口（BusinessInit.B_NEWS_URL）的新闻
 */
public class NewsResponse {

    private String code;
    private String msg;
    private List<Item> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * 一条新闻：标题 content_title、正文 HTML contents。作为 Intent 的附加数据传给 NewDetailActivity，所以可序列化
     */
    public static class Item implements Serializable {
        /**
         * The underscore names are kept as field and accessor names, so renaming them changes the
         * key that a name-based JSON mapper looks for.
         */
        private String content_title;
        /**
         * Holds markup text, so a plain TextView would show the tags literally.
         */
        private String contents;

        public String getContent_title() {
            return content_title;
        }

        public void setContent_title(String content_title) {
            this.content_title = content_title;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }
    }
}
