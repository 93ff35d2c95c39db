package com.galvilio.skiptv.ui.presenter;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.galvilio.skiptv.model.ICCommonViewType;
import com.galvilio.skiptv.ui.CardListRow;

public class ShadowRowPresenterSelector extends PresenterSelector {

    private static final int DIS_NUM_ROWS = 0;
    private static final int ABLE_NUM_ROWS = 2;

    /**
     * The row counts passed here are replaced by setNumRows(1) in the constructor.
     */
    private ListRowPresenter ableRowPresenter = new ListRowPresenter(ABLE_NUM_ROWS, false);
    private ListRowPresenter disAbleRowPresenter = new ListRowPresenter(DIS_NUM_ROWS, false);

    public ShadowRowPresenterSelector() {

        disAbleRowPresenter.setShadowEnabled(false);
        disAbleRowPresenter.setSelectEffectEnabled(false);
        disAbleRowPresenter.setNumRows(1);
        // Rows from this presenter get a zero expanded height and no hover cards.
        disAbleRowPresenter.setExpandedRowHeight(0);
        disAbleRowPresenter.setHoverCardPresenterSelector(null);

        ableRowPresenter.setShadowEnabled(false);
        ableRowPresenter.setSelectEffectEnabled(false);
        ableRowPresenter.setNumRows(1);
    }

    @Override
    public Presenter getPresenter(Object item) {

        CardListRow cardListRow = (CardListRow) item;
        // Every item must be a CardListRow, or the cast throws. Type 3 rows get the zero-height
        // presenter.
        return cardListRow.getType() == ICCommonViewType.ImageCard ? disAbleRowPresenter : ableRowPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Lists every presenter getPresenter can return.
        return new Presenter[]{disAbleRowPresenter, ableRowPresenter};
    }
}
