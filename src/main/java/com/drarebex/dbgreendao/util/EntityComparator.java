package com.drarebex.dbgreendao.util;

import com.drarebex.dbgreendao.model.BodyRange;

import java.util.Comparator;

/**
 * Orderings of entities for lists.
 */
public class EntityComparator {

    /** Girth records newest first. */
    public static final Comparator<BodyRange> BodyRangeComp = new Comparator<BodyRange>() {
        @Override
        public int compare(BodyRange a, BodyRange b) {
            return Long.compare(b.getRecordDate(), a.getRecordDate());
        }
    };
}
