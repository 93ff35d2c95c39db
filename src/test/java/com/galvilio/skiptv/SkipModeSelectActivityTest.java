/*
 * Drives the mode picker end to end. The main SkipActivity's mode button starts the picker for a
 * result, and the picker's six cards are laid out and checked for side spacing and rows. D-pad
 * moves shift focus and its background, and the centre key picks card 4. That result is then
 * handed back to the main screen, whose background, button image, mode and setting must follow.
 */
package com.galvilio.skiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.ImageCardView;

import com.galvilio.skiptv.libs.common.ICAFCacheKey;
import com.galvilio.skiptv.libs.common.ICAFStorage;
import com.galvilio.skiptv.ui.page.skip.SkipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkipModeSelectActivityTest {

    @After
    public void tearDown() {
        // Removes the mode the picker stores, so the saved choice does not carry into other tests.
        ICAFStorage.shared().removeValue(ICAFCacheKey.LastPlayMode);
    }

    @Test
    public void choosesAModeWithTheRemote() {
        SkipActivity main = Robolectric.buildActivity(SkipActivity.class).setup().get();
        main.findViewById(R.id.sbt_skip_mode).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The intent started here is reused below, so the main screen gets the result for this
        // same request code 333.
        assertEquals(333, started.requestCode);

        // The picker is built from the intent the main screen sent, so it starts as it would in
        // the app.
        SkipModeSelectActivity activity = Robolectric.buildActivity(SkipModeSelectActivity.class, started.intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the decor at 1920x1080 gives the cards real bounds, which the
        // focus searches below rely on; idling the main looper then runs work the screen posted.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1920, 1080);
        shadowOf(Looper.getMainLooper()).idle();

        List<ImageCardView> cards = new ArrayList<>();
        findCards(decor, cards);
        assertEquals(6, cards.size());
        for (ImageCardView card : cards) {
            // Cards 2 and 5 are the middle ones: only they show both side spaces, and the other
            // four hide them.
            boolean isMiddle = card.getId() == 2 || card.getId() == 5;
            assertEquals(isMiddle ? View.VISIBLE : View.GONE, card.findViewById(R.id.space_left).getVisibility());
            assertEquals(isMiddle ? View.VISIBLE : View.GONE, card.findViewById(R.id.space_right).getVisibility());
        }
        // Cards 1 and 3 share a parent and 1 and 4 do not, so the six cards sit in two rows of
        // three.
        assertSame(card(cards, 1).getParent(), card(cards, 3).getParent());
        assertNotSame(card(cards, 1).getParent(), card(cards, 4).getParent());

        // the remote: right to the 180 s card, down to the 2000 card, left to the 1000 card
        card(cards, 1).requestFocus();
        // The focused card shows the card background. After the move right, card 1 drops to the
        // "none" background and card 2 takes it.
        assertFocusBg(card(cards, 1), R.drawable.shape_skip_card_bg);
        moveFocus(activity, View.FOCUS_RIGHT);
        assertTrue(card(cards, 2).hasFocus());
        assertFocusBg(card(cards, 1), R.drawable.shape_skip_card_bg_none);
        assertFocusBg(card(cards, 2), R.drawable.shape_skip_card_bg);
        moveFocus(activity, View.FOCUS_DOWN);
        moveFocus(activity, View.FOCUS_LEFT);
        assertTrue(card(cards, 4).hasFocus());

        // Both the down and the up event of the centre key are sent, as a remote press delivers
        // them; selecting finishes the picker.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen card id goes back as EXTRA_CARD_ID and is also saved as LastPlayMode.
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra(SkipModeSelectActivity.EXTRA_CARD_ID, 0));
        assertEquals(4, (int) ICAFStorage.shared().getIntValue(ICAFCacheKey.LastPlayMode));

        // the main screen takes the result: the 1000 mode's background and button, and its rounds
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(R.drawable.bg_play_mode_1000_big_blur,
                shadowOf(main.findViewById(R.id.cl_bg).getBackground()).getCreatedFromResId());
        ImageView modeButton = (ImageView) ((ViewGroup) main.findViewById(R.id.sbt_skip_mode)).getChildAt(0);
        assertEquals(R.drawable.ic_button_1000_bg, shadowOf(modeButton.getDrawable()).getCreatedFromResId());
        // Card 4 turns into mode 2 with a setting of 1000 on the main screen.
        assertEquals(2, main.getnSkippingMode());
        assertEquals(1000, main.getnSkippingSetting());
    }

    /**
     * Moves focus as a D-pad key would, by asking the focused view for its neighbour in that
     * direction. A null neighbour throws and fails the test.
     */
    private static void moveFocus(Activity activity, int direction) {
        activity.getWindow().getCurrentFocus().focusSearch(direction).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Focus state is read from the resource the card background drawable was created from.
     */
    private static void assertFocusBg(ImageCardView card, int drawableId) {
        assertEquals(drawableId, shadowOf(card.findViewById(R.id.iv_card_bg).getBackground()).getCreatedFromResId());
    }

    /**
     * Cards are looked up by view id; ids 1 to 6 double as the card numbers used in the asserts.
     */
    private static ImageCardView card(List<ImageCardView> cards, int id) {
        for (ImageCardView card : cards) {
            if (card.getId() == id) {
                return card;
            }
        }
        throw new AssertionError("no card " + id);
    }

    /**
     * Depth-first walk that collects cards in view order and does not descend into a card.
     */
    private static void findCards(View view, List<ImageCardView> cards) {
        if (view instanceof ImageCardView) {
            cards.add((ImageCardView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findCards(((ViewGroup) view).getChildAt(i), cards);
            }
        }
    }
}
