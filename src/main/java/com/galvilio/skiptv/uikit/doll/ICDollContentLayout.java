package com.galvilio.skiptv.uikit.doll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvilio.skiptv.model.LocalPlayerInfo;
import com.galvilio.skiptv.model.PlayerInfo;
import com.galvilio.skiptv.uikit.ICDollRootNumberFour;
import com.galvilio.skiptv.uikit.ICDollRootNumberThree;
import com.galvilio.skiptv.uikit.ICMCommonTextView;
import com.galvilio.skiptv.utils.ICMCommonUtil;
import com.galvilio.skiptv.utils.SkipDataManger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The players' dolls of the skip screen, one panel per player in player-number order. A panel
 * shows the ranking, best and on-fire marks, the doll, the name (玩家N), the jump count and, below
 * it, the time left (SDK mode 0, by time) or the target count (SDK mode 2, by count). While the room
 * waits for a round (skip mode 1) the dolls wait and no ranking shows.
 */
public class ICDollContentLayout extends LinearLayout {

    private final List<DollPanel> listPanel = new ArrayList<>();

    public ICDollContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ICDollContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICDollContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    public void setData(int skipMode, int skippingMode, int skippingSetting, int skippingDuration, List<PlayerInfo> players) {
        List<PlayerInfo> listSort = new ArrayList<>();
        if (players != null) {
            listSort.addAll(players);
        }
        Collections.sort(listSort, (o1, o2) -> o1.getPlayerNumber() - o2.getPlayerNumber());

        // Panels are rebuilt only when the number of players changes, so a refresh during a round
        // only updates the texts. Four players use the narrower doll root.
        if (listPanel.size() != listSort.size()) {
            removeAllViews();
            listPanel.clear();
            for (int i = 0; i < listSort.size(); i++) {
                DollPanel panel = new DollPanel(getContext(), listSort.size() > 3);
                addView(panel.llRoot);
                listPanel.add(panel);
            }
        }
        for (int i = 0; i < listSort.size(); i++) {
            listPanel.get(i).refresh(listSort.get(i), skipMode, skippingMode, skippingSetting, skippingDuration);
        }
    }

    /**
     * Odd player numbers get the male doll and even ones the female doll.
     */
    private static int getDollRes(PlayerInfo player) {
        return SkipDataManger.getInstance().getHashMapDoll().get(player.getPlayerNumber() % 2 == 1 ? 0 : 3);
    }

    private static ICMCommonTextView newText(Context context, int sizeSp, int color) {
        ICMCommonTextView tv = new ICMCommonTextView(context);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(ICMCommonUtil.dip2px(6), 0, ICMCommonUtil.dip2px(6), 0);
        return tv;
    }

    private static class DollPanel {
        private final LinearLayout llRoot;
        private final ICMCommonTextView tvRank;
        private final ICMCommonTextView tvBest;
        private final ICMCommonTextView tvFire;
        private final ICDollWaitingView ivDoll;
        private final ICMCommonTextView tvName;
        private final ICMCommonTextView tvCount;
        private final ICMCommonTextView tvGoal;

        DollPanel(Context context, boolean isNumberFour) {
            llRoot = new LinearLayout(context);
            llRoot.setOrientation(VERTICAL);
            llRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = ICMCommonUtil.dip2px(isNumberFour ? 20 : 40);
            llRoot.setLayoutParams(lp);

            LinearLayout llMark = new LinearLayout(context);
            llMark.setGravity(Gravity.CENTER);
            llMark.setMinimumHeight(ICMCommonUtil.dip2px(48));
            tvRank = newText(context, 30, Color.rgb(255, 213, 79));
            tvBest = newText(context, 30, Color.rgb(255, 160, 0));
            tvFire = newText(context, 30, Color.rgb(255, 87, 34));
            tvBest.setText("最佳");
            tvFire.setText("火力全开");
            llMark.addView(tvRank);
            llMark.addView(tvBest);
            llMark.addView(tvFire);
            llRoot.addView(llMark);

            FrameLayout dollRoot;
            if (isNumberFour) {
                ICDollRootNumberFour rootNumberFour = new ICDollRootNumberFour(context);
                ivDoll = rootNumberFour.ivDoll1;
                dollRoot = rootNumberFour;
            } else {
                ICDollRootNumberThree rootNumberThree = new ICDollRootNumberThree(context);
                ivDoll = rootNumberThree.ivDoll1;
                dollRoot = rootNumberThree;
            }
            llRoot.addView(dollRoot);

            tvName = newText(context, 32, Color.WHITE);
            tvCount = newText(context, 64, Color.WHITE);
            tvGoal = newText(context, 30, Color.WHITE);
            llRoot.addView(tvName);
            llRoot.addView(tvCount);
            llRoot.addView(tvGoal);
        }

        void refresh(PlayerInfo player, int skipMode, int skippingMode, int skippingSetting, int skippingDuration) {
            // The ranking and the best mark show once the round has data, that is once the player
            // has been ranked outside the waiting state; the on-fire mark only while skipping.
            boolean isHadData = skipMode != 1 && player.getRankingNumber() > 0;
            tvRank.setText("第" + player.getRankingNumber() + "名");
            tvRank.setVisibility(isHadData ? View.VISIBLE : View.GONE);
            tvBest.setVisibility(isHadData && player.isBest() ? View.VISIBLE : View.GONE);
            tvFire.setVisibility(skipMode == 2 && player.isOnFire() ? View.VISIBLE : View.GONE);

            ivDoll.setImageResource(getDollRes(player));
            if (skipMode == 1) {
                ivDoll.startWaiting();
            } else {
                ivDoll.stopWaiting();
            }

            LocalPlayerInfo localPlayerInfo = new LocalPlayerInfo(player.getStrMac());
            localPlayerInfo.setPlayerNumber(player.getPlayerNumber());
            tvName.setText(localPlayerInfo.getPlayerNumberName());
            tvCount.setText(String.valueOf(player.getSkipCount()));

            if (skippingMode == 0) {
                // By time: the seconds left, never below zero, as mm:ss.
                int nLeft = Math.max(0, skippingSetting - skippingDuration);
                tvGoal.setText(String.format(Locale.US, "%02d:%02d", nLeft / 60, nLeft % 60));
            } else {
                tvGoal.setText("目标 " + skippingSetting);
            }
        }
    }
}
