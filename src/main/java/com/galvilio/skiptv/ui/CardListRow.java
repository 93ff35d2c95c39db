package com.galvilio.skiptv.ui;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * 模式选择页的一行卡片，type 为行内卡片的 ICCommonViewType，ShadowRowPresenterSelector 按它选择行的 presenter
 */
public class CardListRow extends ListRow {

    private int type;

    public CardListRow(ObjectAdapter adapter, int type) {
        super(adapter);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
