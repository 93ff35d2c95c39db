package com.galvilio.skiptv.uikit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.TitleViewAdapter;

import com.galvilio.skiptv.R;

/**
 * Title view for leanback screens. Only the title text is supported, and search, badge and
 * visibility calls are ignored.
 */
public class ICCustomTitleView extends RelativeLayout implements TitleViewAdapter.Provider {
    private final TitleViewAdapter mTitleViewAdapter = new TitleViewAdapter() {
        @Override
        public View getSearchAffordanceView() {
            // Returning null means there is no search affordance view to show or focus.
            return null;
        }

        @Override
        public void setOnSearchClickedListener(View.OnClickListener listener) {
        }

        @Override
        public void setBadgeDrawable(Drawable drawable) {
        }

        private void updateBadgeVisibility(boolean show) {
        }

        @Override
        public void setTitle(CharSequence titleText) {
            // Forwards to the outer view's setTitle.
            ICCustomTitleView.this.setTitle(titleText);
        }

        @Override
        public void updateComponentsVisibility(int flags) {
        }
    };

    private View mAnalogClockView;
    private TextView mTitleView;

    public ICCustomTitleView(Context context) {

        this(context, null);
    }

    public ICCustomTitleView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public ICCustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.card_home_skip_title, this);
        mTitleView = root.findViewById(R.id.tv_title);
    }

    public void setTitle(CharSequence titleText) {
        // A null title leaves the previous text and visibility as they were.
        if (titleText != null) {
            mTitleView.setText(titleText);
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return mTitleViewAdapter;
    }
}
