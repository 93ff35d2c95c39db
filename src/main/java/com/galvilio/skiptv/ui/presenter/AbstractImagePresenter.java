package com.galvilio.skiptv.ui.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.galvilio.skiptv.model.Card;

/**
 * Base presenter that hides the ViewHolder. Subclasses only create a view of type T and bind a
 * Card to it.
 */
public abstract class AbstractImagePresenter<T extends View> extends Presenter {
    private static final String TAG = "AbstractCardPresenter";
    private final Context mContext;

    public AbstractImagePresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        return new ViewHolder(cardView);
    }

    protected abstract T onCreateView();

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Every item must be a Card, and every view the type from onCreateView, or the casts throw
        // ClassCastException.
        onBindViewHolder((Card) item, (T) viewHolder.view);
    }

    public abstract void onBindViewHolder(Card card, T cardView);

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindViewHolder((T) viewHolder.view);
    }

    /**
     * Does nothing by default. Override it to release what onBindViewHolder set.
     */
    public void onUnbindViewHolder(T cardView) {
    }
}
