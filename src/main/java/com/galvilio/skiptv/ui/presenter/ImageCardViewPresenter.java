package com.galvilio.skiptv.ui.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.ImageCardView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.model.Card;

public class ImageCardViewPresenter extends AbstractImagePresenter<ImageCardView> {
    /**
     * Id of the card whose focus last changed. Losing focus also writes it, so it is not always
     * the focused card.
     */
    private int nFocusID = 0;
    public int getnFocusID() {
        return nFocusID;
    }
    public ImageCardViewPresenter(Context context) {
        super(context);
    }
    @Override
    protected ImageCardView onCreateView() {
        ImageCardView cardView = new ImageCardView(getContext(), null, R.style.GridCardImageStyle);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        View skipView = LayoutInflater.from(getContext()).inflate(R.layout.card_home_skip_mode_view, null);
        cardView.addView(skipView);

        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Both gaining and losing focus overwrite this value.
                nFocusID = v.getId();

                ImageView ivCardBg = cardView.findViewById(R.id.iv_card_bg);
                ivCardBg.setBackgroundResource(hasFocus ? R.drawable.shape_skip_card_bg : R.drawable.shape_skip_card_bg_none);
            }
        });

        return cardView;
    }

    @Override
    public void onBindViewHolder(Card card, ImageCardView cardView) {
        // The view id is set to the card id so the focus listener can report which card changed.
        cardView.setId(card.getId());

        ImageView ivBg = cardView.findViewById(R.id.iv_card_bg);
        View spaceLeft = cardView.findViewById(R.id.space_left);
        View spaceRight = cardView.findViewById(R.id.space_right);

        // Optional spacers add a gap on each side of a card.
        spaceLeft.setVisibility(card.isSpaceLeftShow() ? View.VISIBLE : View.GONE);
        spaceRight.setVisibility(card.isSpaceRightShow() ? View.VISIBLE : View.GONE);

        ivBg.setImageResource(card.bgCardResource);
    }
}
