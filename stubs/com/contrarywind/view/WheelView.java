// Stand-in for Android-PickerView's WheelView (com.contrarywind.view), which no reachable registry serves:
// a plain scrolling list of the adapter's items; tapping an item selects it and reports it to the listener.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;

/**
 * Extends ListView, so the list scrolls freely and can stop anywhere; the library's WheelView is a
 * custom View that draws the items itself and snaps one of them to the centre.
 */
public class WheelView extends ListView {
    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    private com.contrarywind.listener.OnItemSelectedListener listener;
    private int currentItem;
    private String label;
    private float textSizePx;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;

    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
            }
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
            tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSizePx);
            // The centre colour marks the selected row wherever it sits in the list, not the row
            // in the middle of the wheel as in the library.
            tv.setTextColor(position == currentItem ? textColorCenter : textColorOut);
            // The label is appended to every row here, while the library by default draws it once,
            // beside the centre item.
            tv.setText(contentText(adapter.getItem(position)) + (label == null ? "" : label));
            return tv;
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = 20 * context.getResources().getDisplayMetrics().scaledDensity;
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        super.setAdapter(rows);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection comes from a tap, whereas the library reports the item that settles in
                // the middle after scrolling.
                currentItem = position;
                rows.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    private static String contentText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private int rowHeight() {
        return (int) (textSizePx * 1.2f * lineSpacingMultiplier);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int h = rowHeight() * VISIBLE_ROWS;
            if (mode == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        rows.notifyDataSetChanged();
    }

    // Fully qualified: inside a ListView the simple name would mean AdapterView.OnItemSelectedListener.
    public final void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the item as selected and scrolls it to the middle; does not call the listener. */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        rows.notifyDataSetChanged();
        if (currentItem >= 0 && currentItem < rows.getCount()) {
            setSelection(Math.max(0, currentItem - VISIBLE_ROWS / 2));
        }
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    /** Size in dp, as the library takes it. */
    public final void setTextSize(float size) {
        if (size > 0) {
            textSizePx = size * getContext().getResources().getDisplayMetrics().density;
            rows.notifyDataSetChanged();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        rows.notifyDataSetChanged();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        rows.notifyDataSetChanged();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            rows.notifyDataSetChanged();
        }
    }

    public void setLabel(String label) {
        this.label = label;
        rows.notifyDataSetChanged();
    }

    /** Accepted; a plain list does not wrap around. */
    public final void setCyclic(boolean cyclic) {
    }
}
