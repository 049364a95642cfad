/*
 * Checks two view helpers under Robolectric. HintView and TitleBarOwner each have one abstract
 * method, so the tests implement them with lambdas returning a HintLayout or a TitleBar and then
 * call their other methods. The hint test reads the shown message through shownText and switches
 * the shadow network off between two retry-listener calls. The title-bar test nests a bar inside
 * groups to show which bar the search picks.
 */
package app.hint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.ralvifen.pet.widget.HintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hint layer's network/request error choice, and the title-bar helpers' search and their no-bar case. */
@RunWith(RobolectricTestRunner.class)
public class HintHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the text of the first visible TextView, searching children depth first in child
     * order, or null when none is visible; only the TextView's own visibility is checked, not its
     * parents'.
     */
    private static String shownText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
            if (child instanceof ViewGroup && shownText((ViewGroup) child) != null) {
                return shownText((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void anErrorHintTellsNoNetworkFromAFailedRequestAndRetriesOnTap() {
        HintLayout layout = new HintLayout(app);
        HintView page = () -> layout;
        int[] retries = {0};
        page.setRetryListener(v -> retries[0]++);
        // Setting a listener shows the error hint; with the host's default network present it
        // picks the request-failure message.
        assertEquals("请求出错，请稍后重试", shownText(layout));
        layout.performClick();
        assertEquals(1, retries[0]);

        // With no active network the next call picks the no-network message, and a null listener
        // still leaves the hint showing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.setRetryListener(null);
        assertTrue(layout.isShowing());
        assertEquals("网络连接失败，请检查网络", shownText(layout));
        page.hideHint();
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void theFirstNestedTitleBarServesTheTitleCalls() {
        LinearLayout root = new LinearLayout(app);
        FrameLayout group = new FrameLayout(app);
        FrameLayout inner = new FrameLayout(app);
        TitleBar nested = new TitleBar(app);
        group.addView(new TextView(app));
        group.addView(inner);
        inner.addView(nested);
        root.addView(group);
        root.addView(new TitleBar(app));
        TitleBarOwner none = () -> null;
        TitleBarOwner screen = () -> none.findTitleBarIn(root);
        // The bar two levels down in the first group wins over the later direct child of root, so
        // the search is depth first and stops at the first match.
        assertSame(nested, screen.getTitleBar());

        screen.setLeftTitleText("返回");
        screen.setRightTitleText("保存");
        assertEquals("返回", screen.getTitleText().toString());
        assertEquals("保存", screen.getRightTitleText().toString());
        // With no bar the setters do nothing and the getters fall back to an empty string and
        // null.
        none.setLeftTitleText("返回");
        none.setTitle(android.R.string.ok);
        assertEquals("", none.getTitleText());
        assertNull(none.getLeftIconDrawable());
    }
}
