/*
 * Drives the knowledge tab of Home under Robolectric. openTab opens Home on that tab and returns
 * the root view. questions lays the list out at 1080 by 1920 so its rows exist before reading
 * them. The first test checks the cat list, then switches to dog. The second shows the playground
 * button opens login until a user logs in, which the same Home instance picks up without being
 * rebuilt.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvifen.pet.R;
import com.ralvifen.pet.TestSupport;
import com.ralvifen.pet.common.config.UserInfoConfig;
import com.ralvifen.pet.ui.activity.HomeActivity;
import com.ralvifen.pet.ui.activity.LoginActivity;
import com.ralvifen.pet.ui.activity.PlaygroundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The knowledge tab: the list for cat, then dog, and the way into the playground. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    /** Logs in and waits for the user's profile, which the login fetches after its reply (then opening Home). */
    private static void logIn(String phone) {
        TestSupport.login(phone);
        // Idles up to 10 times until the profile's nickname arrives, since it is fetched after the
        // login reply; the loop ends early once it is set and gives up silently after ten rounds.
        for (int i = 0; i < 10 && UserInfoConfig.getInstance().getNickName() == null; i++) {
            TestSupport.idle();
        }
    }

    private View openTab() {
        home = TestSupport.agreeAndOpenHome();
        ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).setSelectedItemId(R.id.home_message);
        TestSupport.idle();
        // getRootView gives the window's top view, so later lookups search the whole screen.
        return home.findViewById(R.id.srl_knowledge).getRootView();
    }

    /** The questions the list shows. */
    private static List<String> questions(View root) {
        RecyclerView list = root.findViewById(R.id.rv_knowledge);
        // Without an explicit measure and layout the RecyclerView has no size and creates no rows;
        // 1080 by 1920 is room for all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_question)).getText().toString());
        }
        return out;
    }

    @Test
    public void knowledgeListShowsCatThenDog() {
        View root = openTab();
        // The cat list comes first, with 喵博士 as the first answerer.
        assertEquals(List.of("猫咪为什么呼噜", "猫咪喝水少怎么办", "怎样剪指甲"), questions(root));
        View first = ((RecyclerView) root.findViewById(R.id.rv_knowledge)).getChildAt(0);
        assertEquals("喵博士", ((TextView) first.findViewById(R.id.iv_user_name)).getText().toString());
        assertEquals("猫咪放松或想被关注时会发出呼噜声。",
                ((TextView) first.findViewById(R.id.tv_answer)).getText().toString());
        // The dog switch reloads the list with dog questions, shows the dog head and hides the cat
        // head as INVISIBLE, keeping its space.
        root.findViewById(R.id.iv_dog_change).performClick();
        TestSupport.idle();
        assertEquals(List.of("狗狗摇尾巴的含义", "每天遛狗多久", "巧克力不能给狗吃"), questions(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_dog_head).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_cat_head).getVisibility());
    }

    @Test
    public void playgroundOpensWhenLoggedInElseLogin() {
        View root = openTab();
        root.findViewById(R.id.iv_playground).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        logIn("13800000001");
        TestSupport.idle();
        root.findViewById(R.id.iv_playground).performClick();
        assertEquals(PlaygroundActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
