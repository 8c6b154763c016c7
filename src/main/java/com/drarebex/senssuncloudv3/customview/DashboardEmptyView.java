/*
 * Inflates a layout with an add button and a shop button, and routes their clicks through
 * onViewClicked. A click on add runs the Runnable given to setAddRun. A click on shop opens
 * WebActivity with a page address and title passed as extras. The shop button is hidden as soon as
 * the layout is inflated.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssunlife.R;

public class DashboardEmptyView extends LinearLayout {

    /**
     * add is null until setAddRun is called; a click on tv_add then does nothing.
     */
    Runnable shop, add;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    View view;

    public DashboardEmptyView(Context context) {
        super(context);

        init();
    }

    public DashboardEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_dashboard,
                this);
        ButterKnife.bind(this, view);
        // INVISIBLE keeps the shop button's space in the layout while hiding it, so the add button
        // does not move.
        tvShop.setVisibility(INVISIBLE);
    }

    @OnClick({R.id.tv_add, R.id.tv_shop})
    public void onViewClicked(View view) {
        // Both buttons share this method, so it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_add:
                if (add != null)
                {
                    add.run();
                }
                break;
            case R.id.tv_shop:
                // The activity reads the extras "webUrl" and "title"; their keys must match what
                // WebActivity expects.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("webUrl","https://shop.m.jd.com/?shopId=1000002887");
                intent.putExtra("title","示例店铺");
                getContext().startActivity(intent);
                break;
        }
    }

    public void setAddRun(Runnable add) {
        this.add = add;
    }

    public void setShopRun(Runnable shop) {
        this.shop = shop;
    }
}
