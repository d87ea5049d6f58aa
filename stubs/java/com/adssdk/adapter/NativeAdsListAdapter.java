// Stand-in for the ads SDK's list adapter: app rows go to the subclass; ad rows (modelId 1) stay empty.
package com.adssdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.BaseAdModelClass;
import com.adssdk.OnCustomLoadMore;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_APP = 0;
    private static final int TYPE_AD = -1000;

    private final List<?> list;
    private final OnCustomLoadMore onCustomLoadMore;

    public NativeAdsListAdapter(Context context, List<?> list, int adLayoutRes, OnCustomLoadMore onCustomLoadMore) {
        this.list = list;
        this.onCustomLoadMore = onCustomLoadMore;
    }

    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        Object item = list != null && position < list.size() ? list.get(position) : null;
        return item instanceof BaseAdModelClass && ((BaseAdModelClass) item).getModelId() == 1 ? TYPE_AD : TYPE_APP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new EmptyAdViewHolder(new View(parent.getContext()));
        }
        return onAbstractCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EmptyAdViewHolder)) {
            onAbstractBindViewHolder(holder, position);
        }
        if (onCustomLoadMore != null && position == getItemCount() - 1) {
            onCustomLoadMore.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private static class EmptyAdViewHolder extends RecyclerView.ViewHolder {
        EmptyAdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
