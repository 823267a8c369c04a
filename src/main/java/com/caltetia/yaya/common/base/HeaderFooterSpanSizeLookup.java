package com.caltetia.yaya.common.base;

import android.support.v7.widget.GridLayoutManager;

/**
 * 让HeaderView和FooterView占满整行
 */
class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Spans are asked for by adapter position, so the wrapping adapter's isHeader and isFooter
     * checks apply.
     */
    final HeaderFooterAdapter adapter;
    final GridLayoutManager layoutManager;

    HeaderFooterSpanSizeLookup(HeaderFooterAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Header and footer rows take the value from the span count; every other row takes one
        // span.
        return (adapter.isHeader(position) || adapter.isFooter(position)) ? layoutManager.getSpanCount() : 1;
    }
}
