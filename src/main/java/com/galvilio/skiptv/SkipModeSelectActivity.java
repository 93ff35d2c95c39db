/*
 * Builds a headerless Leanback BrowseSupportFragment in code and puts it in the window's content
 * view, so the activity has no layout of its own. Each row is a CardListRow backed by its own
 * adapter of ImageCardViewPresenter cards, and the outer adapter picks row presenters through
 * ShadowRowPresenterSelector. The click listener is the only path that sets a result; leaving with
 * Back gives the caller RESULT_CANCELED with no data.
 */
package com.galvilio.skiptv;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.model.Card;
import com.galvilio.skiptv.model.ICCommonViewType;
import com.galvilio.skiptv.ui.CardListRow;
import com.galvilio.skiptv.ui.presenter.ImageCardViewPresenter;
import com.galvilio.skiptv.ui.presenter.ShadowRowPresenterSelector;
import com.galvilio.skiptv.utils.SkipDataManger;

import java.util.List;

/**
 * 模式选择：两行模式卡片，遥控器选中一个后保存为 LastPlayMode，并把卡片 id 作为结果返回首页
 */
public class SkipModeSelectActivity extends FragmentActivity {

    /**
     * Intent extra key for the chosen card's id in the result.
     */
    public static final String EXTRA_CARD_ID = "cardId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BrowseSupportFragment fragment = new BrowseSupportFragment();
        fragment.setHeadersState(BrowseSupportFragment.HEADERS_DISABLED);
        fragment.setTitle(getString(R.string.skip_mode_select_title));

        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ShadowRowPresenterSelector());
        rowsAdapter.add(createRow(SkipDataManger.getInstance().getCardTopData()));
        rowsAdapter.add(createRow(SkipDataManger.getInstance().getCardBottomData()));
        fragment.setAdapter(rowsAdapter);

        // The cast holds because both rows are filled only with Card lists.
        fragment.setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            Card card = (Card) item;
            // The id is saved in storage as well as returned, so the choice is kept even after
            // this result is handled.
            ICAFStorage.shared().setIntValue(ICAFCacheKey.LastPlayMode, card.getId());
            Intent data = new Intent();
            data.putExtra(EXTRA_CARD_ID, card.getId());
            setResult(RESULT_OK, data);
            finish();
        });

        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    private CardListRow createRow(List<Card> cardList) {
        ArrayObjectAdapter cardAdapter = new ArrayObjectAdapter(new ImageCardViewPresenter(this));
        // Inserting at index 0 of the fresh, empty adapter keeps the list's order.
        cardAdapter.addAll(0, cardList);
        return new CardListRow(cardAdapter, ICCommonViewType.ImageCard);
    }
}
