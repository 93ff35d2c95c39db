package com.galvilio.skiptv.uikit.doll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvilio.skiptv.R;
import com.galvilio.skiptv.model.PlayerInfo;
import com.galvilio.skiptv.uikit.ICDollRootNumberFour;
import com.galvilio.skiptv.uikit.ICDollRootNumberThree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ICDollContentLayoutTest {

    private static PlayerInfo player(int number, int count, int ranking, boolean isBest, boolean isOnFire) {
        PlayerInfo info = new PlayerInfo(2, number, "AA:00:00:00:00:0" + number, isBest, null, ranking, isOnFire);
        info.setSkipCount(count);
        return info;
    }

    /** The shown texts of one panel, joined by '|'. */
    private static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static ICDollWaitingView doll(ICDollContentLayout layout, int index) {
        return (ICDollWaitingView) ((ViewGroup) ((ViewGroup) layout.getChildAt(index)).getChildAt(1)).getChildAt(0);
    }

    @Test
    public void roundsByTimeAndByCountShowTheirTextsInPlayerOrder() {
        ICDollContentLayout layout = new ICDollContentLayout(RuntimeEnvironment.getApplication());
        List<PlayerInfo> players = Arrays.asList(player(2, 40, 1, true, true), player(1, 30, 2, false, false));

        layout.setData(2, 0, 60, 15, players);
        assertEquals("第2名|玩家1|30|00:45|", shown(layout.getChildAt(0)));
        assertEquals("第1名|最佳|火力全开|玩家2|40|00:45|", shown(layout.getChildAt(1)));
        layout.setData(2, 0, 180, 200, players);
        assertEquals("第2名|玩家1|30|00:00|", shown(layout.getChildAt(0)));

        // by count; once ended the on-fire mark goes, ranking and best stay
        layout.setData(3, 2, 500, 15, players);
        assertEquals("第1名|最佳|玩家2|40|目标 500|", shown(layout.getChildAt(1)));
        // a player without data yet has no ranking
        layout.setData(2, 2, 500, 1, Arrays.asList(player(1, 0, 0, false, false)));
        assertEquals("玩家1|0|目标 500|", shown(layout.getChildAt(0)));
    }

    @Test
    public void dollsWaitOnlyInTheWaitingStateAndFourPlayersUseTheNarrowRoot() {
        ShadowChoreographer.setPaused(true);
        ICDollContentLayout layout = new ICDollContentLayout(RuntimeEnvironment.getApplication());
        List<PlayerInfo> players = Arrays.asList(player(1, 0, 0, false, false), player(2, 0, 0, false, false),
                player(3, 0, 0, false, false), player(4, 0, 0, false, false));
        layout.setData(1, 0, 60, 0, players);
        assertTrue(((ViewGroup) layout.getChildAt(0)).getChildAt(1) instanceof ICDollRootNumberFour);
        assertEquals("玩家4|0|01:00|", shown(layout.getChildAt(3)));
        assertEquals(R.drawable.bg_doll_male, shadowOf(doll(layout, 0).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_doll_female, shadowOf(doll(layout, 1).getDrawable()).getCreatedFromResId());

        for (int i = 0; i < 20; i++) { // a frame at each step
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(doll(layout, 0).getTranslationY() < 0);
        layout.setData(2, 0, 60, 1, players);
        assertEquals(0f, doll(layout, 0).getTranslationY(), 0f);

        layout.setData(1, 0, 60, 0, players.subList(0, 3));
        assertTrue(((ViewGroup) layout.getChildAt(0)).getChildAt(1) instanceof ICDollRootNumberThree);
    }
}
