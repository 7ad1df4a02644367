/*
 * Stand-in for appcompat-v7's android.support.v7.widget.PopupMenu, whose package cannot be had
 * here with its dependencies. It hands everything on to the platform's android.widget.PopupMenu.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Unlike appcompat's class, this extends the platform PopupMenu.
 */
public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public interface OnMenuItemClickListener extends android.widget.PopupMenu.OnMenuItemClickListener {
    }
}
