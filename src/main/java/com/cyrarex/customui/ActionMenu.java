package com.cyrarex.customui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Popup menu of ActionMenuItems shown next to the view that was tapped. It is not a view itself;
 * one menu is built once and shown again for each tap.
 * <p>
 * Orientation 0 lays the items out in a row, 1 in a column. Position 0 puts the menu to the left
 * of the anchor, centred on it; any other position drops it below the anchor, right edges lined
 * up.
 */
public class ActionMenu {

    private Context context;
    private int orientation;
    private int position = 0;
    private ArrayList<ActionMenuItem> items = new ArrayList<ActionMenuItem>();
    ActionMenuListener listener;
    PopupWindow popup;

    public ActionMenu(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * Items show in the order they were added.
     */
    public void addItem(ActionMenuItem item) {
        items.add(item);
    }

    public void setActionListener(ActionMenuListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Builds the item views afresh, so items added since the last show are included.
     */
    public void show(View anchor) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (ActionMenuItem item : items) {
            View itemView;
            if (item.title == null) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(item.icon);
                itemView = imageView;
            } else {
                TextView textView = new TextView(context);
                textView.setText(item.title);
                textView.setTextColor(0xFFFFFFFF);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablePadding(padding);
                textView.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
                itemView = textView;
            }
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new ActionItemClickListener(this, item.id));
            content.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside the menu close it.
        popup.setBackgroundDrawable(new ColorDrawable(0xEE333333));
        popup.setOutsideTouchable(true);

        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x, y;
        if (position == 0) {
            x = location[0] - content.getMeasuredWidth();
            y = location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2;
        } else {
            x = location[0] + anchor.getWidth() - content.getMeasuredWidth();
            y = location[1] + anchor.getHeight();
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
