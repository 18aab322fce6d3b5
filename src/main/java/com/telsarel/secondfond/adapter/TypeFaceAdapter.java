/*
 * Feeds a list view one row per FontBean. getView reuses or inflates the row layout and fills in
 * the name and the sample text. It sets the sample's typeface from the shared TypefaceHelper cache
 * and parses the colour string. It then sends clicks on the row, its edit control and its download
 * control to one OnItemClickListener, telling them apart by view id. The listener can be set at
 * any time, and clicks made before it is set are dropped.
 */
package com.telsarel.secondfond.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsarel.secondfond.R;
import com.telsarel.secondfond.bean.FontBean;
import com.telsarel.secondfond.util.TypefaceHelper;

import java.util.List;

/**
 * Font rows: the font's name, then its sample text drawn in that font and colour, with an edit
 * and a download control. Clicks are handed to the OnItemClickListener with the row's position.
 */
public class TypeFaceAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as given, and getCount and getView read it on every call.
     */
    private final List<FontBean> mData;
    private final Context mContext;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemEditClick(int position);

        void onDownClick(int position);
    }

    public TypeFaceAdapter(List<FontBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row still has the listener of the position it showed before, so the listeners
        // below are set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_font, parent, false);
        }
        FontBean bean = mData.get(position);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvText = convertView.findViewById(R.id.tv_text);
        tvName.setText(bean.getTypeName());
        tvText.setText(bean.getTypeText());
        // Typefaces come from a cache keyed by asset path, so a row scrolling back into view does
        // not load the font file again.
        tvText.setTypeface(TypefaceHelper.get(mContext, bean.getTypeface()));
        // "#RRGGBB" such as "#FF0000" gives opaque red. A string Color.parseColor can't read, such
        // as "ff0000" without the '#', throws IllegalArgumentException.
        tvText.setTextColor(Color.parseColor(bean.getTypeColor()));
        // One listener serves all three views, and each click reports the position captured from
        // this getView call.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                // Any view whose id is neither edit nor download counts as a click on the row
                // itself.
                if (v.getId() == R.id.tv_edit) {
                    mListener.onItemEditClick(position);
                } else if (v.getId() == R.id.tv_down) {
                    mListener.onDownClick(position);
                } else {
                    mListener.onItemClick(position);
                }
            }
        };
        convertView.setOnClickListener(click);
        convertView.findViewById(R.id.tv_edit).setOnClickListener(click);
        convertView.findViewById(R.id.tv_down).setOnClickListener(click);
        return convertView;
    }
}
