/*
 * Shows collection entries as rows of item_collection, each with a thumbnail and a title from
 * CollectionBean.DataBean. A row whose tableName is "sportvideo" gets a play icon and a cover that
 * Glide decodes from a video frame, rounded through RoundBitmapImageView. Any other row shows the
 * "more" label and an image rounded by GlideRoundTransform. Each URL is a fixed media path
 * followed by the item's thumbnail. One lazily created MediaMetadataRetriever is shared by
 * loadVideoCover and getMediaMetadataRetriever.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;
import com.drarebex.senssuncloudv2.utils.GlideRoundTransform;
import com.drarebex.senssuncloudv3.bean.CollectionBean;

import java.util.HashMap;
import java.util.List;

public class CollectionAdapter extends MyRecyclerViewAdapter<CollectionBean.DataBean,CollectionAdapter.ViewHolder> {
    Context mContext;
    /**
     * Holds the same list reference that the constructor passes to setData; binding and counting
     * read through getData() instead.
     */
    List<CollectionBean.DataBean> dataList;

    public CollectionAdapter(Context context, List<CollectionBean.DataBean> dataBeans) {
        super(context);
        dataList = dataBeans;
        setData(dataBeans);
        mContext = context;
    }

    /**
     * The count comes from getData(), which holds the list given to the constructor. A null data
     * list shows no rows.
     */
    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @NonNull
    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_collection);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionAdapter.ViewHolder holder, int position) {
        ImageView iv_sport_video_item = holder.itemView.findViewById(R.id.iv_sport_video_item);
        ImageView iv_play = holder.itemView.findViewById(R.id.iv_play);
        TextView tv_more = holder.itemView.findViewById(R.id.tv_more);
        // tableName must be non-null. Any value other than exactly "sportvideo" takes the image
        // branch.
        if (getData().get(position).tableName.equals("sportvideo")) {
            tv_more.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            String url = "https://media.example/productimage/video/"+getData().get(position).thumbnail;

            // cover taken from the video frame at 1 s
            Glide.with(mContext).setDefaultRequestOptions(new RequestOptions()
                    .frame(1000000).centerCrop()
                    .placeholder(R.mipmap.icon_light_red)).asBitmap().load(url).into(new RoundBitmapImageView(iv_sport_video_item, mContext.getResources().getDimension(R.dimen.dp_10)));

        } else {
            tv_more.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            String url = "http://media.example/productimage/diet/"+getData().get(position).thumbnail;
            // The corner radius is the dp_10 dimension converted to pixels, the same radius the
            // video cover uses.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_10)));
            Glide.with(mContext).load(url).apply(options).into(iv_sport_video_item);

        }
        TextView tv_title = holder.itemView.findViewById(R.id.tv_title);
        tv_title.setText(getData().get(position).title);
    }
    /**
     * Created on first use and then reused, so each setDataSource call replaces the previous
     * source for every holder of this instance.
     */
    private MediaMetadataRetriever mCoverMedia;
    private void loadVideoCover(final ImageView iv, final String url) {
        // Frame extraction runs on a new thread and the result is posted back with runOnUiThread.
        // mContext must therefore be an Activity, or the cast throws ClassCastException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCoverMedia == null) {
                    mCoverMedia = new MediaMetadataRetriever();
                }
                mCoverMedia.setDataSource(url, new HashMap<String, String>());
                // getFrameAtTime takes microseconds, so 1 asks for the frame closest to the first
                // microsecond. A null frame leaves the ImageView unchanged.
                final Bitmap bitmap = mCoverMedia.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bitmap != null) {
                            iv.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Points the shared retriever at url on the calling thread and returns that same instance, so
     * a later call re-targets any reference returned earlier.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever(String url){

        if (mCoverMedia == null) {
            mCoverMedia = new MediaMetadataRetriever();
        }
        mCoverMedia.setDataSource(url, new HashMap<String,String>());
        return mCoverMedia;
    }

    /**
     * A Glide target that wraps the decoded bitmap in a RoundedBitmapDrawable with the given
     * corner radius instead of setting the raw bitmap.
     */
    final class RoundBitmapImageView extends BitmapImageViewTarget {
        private ImageView mImageView;
        private float mCornerRadius;
        RoundBitmapImageView(ImageView imageView, float cornerRadius) {
            super(imageView);
            mImageView = imageView;
            mCornerRadius = cornerRadius;
        }

        @Override
        protected void setResource(Bitmap resource) {
            // view is the ImageView that the parent target was built with, which is the same
            // object as mImageView.
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(((ImageView) view).getContext().getResources(), resource);
            circularBitmapDrawable.setCornerRadius(mCornerRadius);
            mImageView.setImageDrawable(circularBitmapDrawable);
        }
    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }
    }
}
