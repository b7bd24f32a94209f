/*
 * A plain ListView subclass offering the two constructors for code and for layout XML.
 */
package com.quabera.e2e.leaguecentre.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The schedule's list. Its section headers are rows of its adapter, not ListView header views.
 */
public class SectionListViewWithoutHeaders extends ListView {

    public SectionListViewWithoutHeaders(Context context) {
        super(context);
    }

    public SectionListViewWithoutHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
