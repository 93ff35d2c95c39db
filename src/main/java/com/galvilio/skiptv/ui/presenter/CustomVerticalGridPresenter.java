package com.galvilio.skiptv.ui.presenter;

import androidx.leanback.widget.VerticalGridPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.galvilio.skiptv.utils.ICMCommonUtil;

public class CustomVerticalGridPresenter extends VerticalGridPresenter {

    VerticalGridView gridView;

    public CustomVerticalGridPresenter(int zoomFocusedItem, boolean useFocusDimmer) {
        super(zoomFocusedItem, useFocusDimmer);
    }

    @Override
    protected void initializeGridViewHolder(ViewHolder vh) {
        super.initializeGridViewHolder(vh);

        // Holds the grid from the most recent initializeGridViewHolder call.
        gridView = vh.getGridView();

        int padTop = ICMCommonUtil.dip2px(160);
        int padBootom = gridView.getPaddingBottom();
        int padRight = gridView.getPaddingRight();
        int padLeft = gridView.getPaddingLeft();

        gridView.setItemSpacing(ICMCommonUtil.dip2px(25));

        // Only the top padding is replaced, with 160 dp. The other sides keep what the superclass
        // set.
        gridView.setPadding(padLeft, padTop, padRight, padBootom);
    }
}
