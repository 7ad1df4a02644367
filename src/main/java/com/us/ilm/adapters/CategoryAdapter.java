package com.us.ilm.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Lists category names, one row each.
 */
public class CategoryAdapter extends MonographHeadingAdapter {

    /**
     * Rows are exactly the category names, in list order.
     */
    public CategoryAdapter(Context context, ArrayList<String> categories) {
        super(context, categories);
    }
}
