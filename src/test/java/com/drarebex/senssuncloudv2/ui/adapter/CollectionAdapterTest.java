/*
 * Checks that CollectionAdapter counts the items it is given and marks video items. One item with
 * tableName "sportvideo" and one with "diet" are bound into holders created against a plain
 * FrameLayout parent, and each row's title, play icon and more label are read back.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv3.bean.CollectionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectionAdapterTest {

    /**
     * Every item gets the same thumbnail; only tableName and title differ, so tableName alone
     * decides whether a row is treated as a video.
     */
    private static CollectionBean.DataBean item(String table, String title) {
        CollectionBean.DataBean item = new CollectionBean.DataBean();
        item.tableName = table;
        item.thumbnail = "t.jpg";
        item.title = title;
        return item;
    }

    @Test
    public void theGivenCollectionIsListedWithVideosMarked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionAdapter adapter = new CollectionAdapter(activity, Arrays.asList(item("sportvideo", "Stretching"), item("diet", "Oat porridge")));
        assertEquals(2, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(activity);
        // View type 0 is passed for both holders, and getItemViewType is never consulted, so both
        // rows come from the same holder path.
        RecyclerView.ViewHolder video = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((CollectionAdapter.ViewHolder) video, 0);
        assertEquals("Stretching", ((TextView) video.itemView.findViewById(R.id.tv_title)).getText().toString());
        // The "sportvideo" row shows the play icon; the "diet" row hides it with GONE and shows
        // tv_more instead.
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.iv_play).getVisibility());
        RecyclerView.ViewHolder diet = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder((CollectionAdapter.ViewHolder) diet, 1);
        assertEquals(View.GONE, diet.itemView.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, diet.itemView.findViewById(R.id.tv_more).getVisibility());
    }
}
