// Stand-in for the court's servers: paging of lists for the stand-in court server (stubs/server).
package com.lanbenex.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages lists as the app's list screens ask: they send the page in "position", "postion" (sic) or "curpage",
 * and "pagerows" (20). By default the page is 1-based (1 = the first rows); screens that count from 0 or by
 * rows received (see the lib's BaseListRefreshActivity, getPositionAddType) use {@link #slice} directly.
 */
public class Paging {

    /** The page of rows the request asks for (1-based; a missing or smaller page number is the first page). */
    public static <T> List<T> page(List<T> all, Request req) {
        int page = number(req.param("position", req.param("postion", req.param("curpage"))), 1);
        int rows = rows(req);
        return slice(all, (Math.max(page, 1) - 1) * rows, rows);
    }

    /** The "pagerows" of the request, 20 when absent. */
    public static int rows(Request req) {
        return Math.max(number(req.param("pagerows"), 20), 1);
    }

    /** Up to count rows from the index from (an empty list past the end). */
    public static <T> List<T> slice(List<T> all, int from, int count) {
        int start = Math.min(Math.max(from, 0), all.size());
        return new ArrayList<>(all.subList(start, Math.min(start + count, all.size())));
    }

    static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
