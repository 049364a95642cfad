/*
 * Robolectric test that starts from a fresh process state, passes the consent screen, then places
 * an ImagePagerAdapter with two picture URLs from the local PetServer in a ViewPager on a bare
 * activity. After the looper idles, both pages must exist as PhotoViews, and clicking the first
 * must finish the activity.
 */
package app.cps.kepler.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralvifen.pet.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import petserver.PetServer;

/** The image preview: one zoomable page per picture; tapping a picture closes the preview. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerAdapterTest {

    @Test
    public void tappingAPictureClosesThePreview() {
        TestSupport.freshProcess();
        TestSupport.agreeAndOpenHome();
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(preview);
        pager.setId(android.R.id.list);
        String files = PetServer.get().url() + "baseapi/files/";
        pager.setAdapter(new ImagePagerAdapter(preview, Arrays.asList(files + "s1.png", files + "s2.png")));
        preview.setContentView(pager);
        // Lets posted layout and image work run so the pager creates its pages; with two items and
        // the default offscreen limit of one, both pages become children.
        TestSupport.idle();
        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        // Checked before the click, so the later assertion shows that the tap did the closing.
        assertFalse(preview.isFinishing());
        pager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }
}
