/*
 * Lays out a RecyclerView of ten items, each 100 pixels tall, under a PickerLayoutManager built
 * with scale 0.4, then checks the list's height, its padding and each item's transforms. Measuring
 * with an exact width of 400 and an unspecified height lets the manager choose the height itself.
 */
package com.ralvifen.pet.other;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker list: sized to its item count, the centred item full size, the others scaled down. */
@RunWith(RobolectricTestRunner.class)
public class PickerLayoutManagerTest {

    @Test
    public void showsCountItemsAndScalesByDistanceFromTheCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // attachTo installs the manager on the list, which the cast below relies on.
        new PickerLayoutManager.Builder(activity).setScale(0.4f).attachTo(list);
        activity.setContentView(list, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 400, list.getMeasuredHeight());

        // 300 is three item heights. A top padding of (300 − 100) / 2 = 100 puts item 0 in the
        // centre slot with nothing above it.
        assertEquals(300, list.getMeasuredHeight());
        assertEquals(100, list.getPaddingTop());
        PickerLayoutManager manager = (PickerLayoutManager) list.getLayoutManager();
        // The centred item keeps full scale and full alpha.
        assertEquals(1f, manager.findViewByPosition(0).getScaleY(), 0.01f);
        assertEquals(1f, manager.findViewByPosition(0).getAlpha(), 0.01f);
        // The next item, one slot from the centre, is expected at 0.6, which is 1 minus the 0.4
        // scale.
        assertEquals(0.6f, manager.findViewByPosition(1).getScaleX(), 0.01f);
        // Nothing has scrolled, so position 0 is current.
        assertEquals(0, manager.getCurrentPosition());
    }
}
