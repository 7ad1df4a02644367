/*
 * Lists presentations by topic, turning each bean into its topic string before passing the list to
 * MonographHeadingAdapter.
 */
package com.us.ilm.adapters;

import android.content.Context;

import com.us.ilm.models.PresentationBean;

import java.util.ArrayList;

/**
 * Adapter over presentations, showing each one's topic.
 */
public class PresentationAdapter extends MonographHeadingAdapter {

    public PresentationAdapter(Context context, ArrayList<PresentationBean> pbList) {
        super(context, topics(pbList));
    }

    /**
     * The topics are copied in list order, so later changes to the bean list do not reach the
     * rows; an empty list gives no rows.
     */
    private static ArrayList<String> topics(ArrayList<PresentationBean> pbList) {
        ArrayList<String> topics = new ArrayList<String>();
        for (PresentationBean pb : pbList) {
            topics.add(pb.getTopic());
        }
        return topics;
    }
}
