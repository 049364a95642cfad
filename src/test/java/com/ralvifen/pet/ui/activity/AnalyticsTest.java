/*
 * Checks that opening the video pager sends one page event through AppLog, which records events
 * and headers for the test. The Home screen is opened first and its events are then cleared, so
 * the list holds only what PlayActivity sends.
 */
package com.ralvifen.pet.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bytedance.applog.AppLog;
import com.ralvifen.pet.TestSupport;
import com.yc.video.config.VideoInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Analytics: an event a screen sends reaches AppLog. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @Test
    public void openingTheVideoPagerSendsItsPageEvent() {
        TestSupport.agreeAndOpenHome();
        AppLog.clearEventsForTest();
        ArrayList<VideoInfoBean> videos = new ArrayList<>();
        videos.add(new VideoInfoBean("猫", "", "https://video.example/cat.mp4"));
        // PlayActivity needs an index and a video list in its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra(PlayActivity.INDEX_KEY, 0).putExtra(PlayActivity.DATA_KEY, videos);
        Robolectric.buildActivity(PlayActivity.class, intent).setup();
        TestSupport.idle();
        // Exactly one event, named playgamezone, must be recorded; the header value is read back
        // from AppLog.
        assertEquals("[playgamezone]", AppLog.getEventsForTest().toString());
        assertEquals(1, AppLog.getHeaderForTest("csj_attribution"));
    }
}
