/*
 * Lists the current user's girth records through an adapter that starts empty and is refilled from
 * the repository in onResume. So a record added or deleted on another screen appears on return.
 * Tapping a row passes that record as a Serializable extra to the detail screen.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.content.Intent;
import android.widget.ListView;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.ui.adapter.BodyRangeItemAdapter;
import com.drarebex.senssunlife.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The current user's girth records, newest first; a row opens its detail, the add row a new
 * record.
 */
public class BodyRangeListActivity extends MyActivity {

    private BodyRangeItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_range_list;
    }

    @Override
    protected int getTitleBarId() {
        // Returns 0 as the title bar id, where the add and detail screens return R.id.tb_title.
        return 0;
    }

    @Override
    protected void initView() {
        setTitle(R.string.bodyRange_title);
        ListView list = findViewById(R.id.lv_body_range);
        adapter = new BodyRangeItemAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, BodyRangeDetailActivity.class).putExtra(BodyRangeDetailActivity.EXTRA_BODY_RANGE,
                        (Serializable) adapter.getItem(position))));
        findViewById(R.id.ll_add_body_range).setOnClickListener(v -> startActivity(new Intent(this, AddBodyRangeActivity.class)));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after initView has created the adapter.
        adapter.setmAppList(BodyRangeRepository.getBodyRanges(this, MyApp.getCurrentUser(this).getUserId()));
    }
}
