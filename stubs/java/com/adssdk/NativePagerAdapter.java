// Stand-in for the ads SDK's pager adapter: shows no ad, every page comes from customInstantiateItem.
package com.adssdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class NativePagerAdapter extends PagerAdapter {

    private final List<?> list;

    public NativePagerAdapter(List<?> list, int adLayoutRes, Context context) {
        this.list = list;
    }

    protected abstract View customInstantiateItem(ViewGroup container, int position);

    public void loadFullAd(ViewGroup adLayout) {
        adLayout.removeAllViews();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = customInstantiateItem(container, position);
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
