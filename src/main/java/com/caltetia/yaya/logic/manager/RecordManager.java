/*
 * Keeps two in-memory maps keyed by page type: a visit counter and the last snapshot of shown
 * items. Both methods lock on the instance, so calls from different threads do not interleave.
 */
package com.caltetia.yaya.logic.manager;

import com.caltetia.yaya.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, for each type of list page, how often it was opened and the items that it showed last,
 * while the app runs.
 */
public class RecordManager {

    private final Map<Integer, Integer> visits = new HashMap<Integer, Integer>();
    private final Map<Integer, List<BaseBean>> shownItems = new HashMap<Integer, List<BaseBean>>();

    /**
     * Counts one visit of the page type.
     */
    public synchronized void recordType(Integer type) {
        Integer count = visits.get(type);
        // The first visit stores 1 and each later one adds 1; a null type is accepted as an
        // ordinary HashMap key.
        visits.put(type, count == null ? 1 : count + 1);
    }

    /**
     * Keeps the items that the page type shows now.
     */
    public synchronized void recordItems(List<BaseBean> items, Integer type) {
        // The list is copied, so later changes by the caller do not alter the stored snapshot.
        // Null becomes an empty list, and each call replaces the earlier snapshot for that type.
        shownItems.put(type, items == null ? new ArrayList<BaseBean>() : new ArrayList<BaseBean>(items));
    }
}
