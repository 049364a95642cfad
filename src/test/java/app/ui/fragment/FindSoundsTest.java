/*
 * Drives the Find tab of the Home screen through the real activities under Robolectric. Each test
 * starts from TestSupport.freshProcess and agreeAndOpenHome, switches the bottom navigation to the
 * Find item and lets queued work run with TestSupport.idle before reading views. A category button
 * is expected to start AnimalSoundActivity. The first test builds that activity from the captured
 * intent, checks its three-column grid and logged event, and taps the first sound to see the
 * shadow MediaPlayer start on the clip's path. The second checks the extras each dog button sends.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.AppLog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.ui.activity.AnimalSoundActivity;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.util.MediaPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Home's Find tab: the cat and dog sound categories open their sound grids; a tap plays the sound. */
@RunWith(RobolectricTestRunner.class)
public class FindSoundsTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    /** Whether a visible text view under root shows the text. */
    static boolean shows(View root, String text) {
        // isShown is false when the view or any ancestor is hidden, so text inside a hidden
        // container does not count.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aCategoryOpensItsSoundGridAndATapPlaysTheSound() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_found);
        TestSupport.idle();
        home.findViewById(R.id.iv_place_cat).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AnimalSoundActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so the sound screen is
        // built by hand from that intent.
        AnimalSoundActivity sounds = Robolectric.buildActivity(AnimalSoundActivity.class, intent).setup().get();
        TestSupport.idle();
        View screen = sounds.getWindow().getDecorView();
        assertTrue(shows(screen, "场景"));
        assertTrue(AppLog.getEventsForTest().toString().contains("animalsound"));
        RecyclerView grid = sounds.findViewById(R.id.rv_sounds);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(shows(screen, "饿了"));
        assertTrue(shows(screen, "撒娇"));
        // Registers a 10000 ms clip with no preparation delay for this path; the shadow player
        // does not accept a data source it has no media info for.
        ShadowMediaPlayer.addMediaInfo(TranslatorTest.clip("c3.wav"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_sound).performClick();
        assertEquals(TranslatorTest.clip("c3.wav"), shadowOf(MediaPlay.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MediaPlay.mediaPlayer).getState());
    }

    @Test
    public void theDogTabsCategoriesAskForDogSounds() {
        HomeActivity home = TestSupport.agreeAndOpenHome();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_found);
        TestSupport.idle();
        TabLayout tabs = home.findViewById(R.id.tl_find);
        assertEquals("汪汪声", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        TestSupport.idle();
        int[] buttons = {R.id.iv_type_dog, R.id.iv_place_dog, R.id.iv_train_dog};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(2, intent.getIntExtra("petType", 0));
            // Each dog button sends petType 2, and classificationType follows button order: 1 for
            // type, 2 for place, 3 for train.
            assertEquals(i + 1, intent.getIntExtra("classificationType", 0));
        }
    }
}
