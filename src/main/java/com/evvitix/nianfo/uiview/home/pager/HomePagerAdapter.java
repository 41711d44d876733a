/*
 * Serves a ViewPager its pages straight from a caller-supplied fragment list: the count is the
 * list size, and each position returns the fragment at that index.
 */
package com.evvitix.nianfo.uiview.home.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvitix.nianfo.base.BaseFragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments.
 */
public class HomePagerAdapter extends FragmentPagerAdapter
{
    private List<BaseFragment> pages;

    public HomePagerAdapter(FragmentManager fm, List<BaseFragment> pages)
    {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // position runs from 0 to getCount() - 1; the instance held in the list is returned, not a
        // new fragment.
        return pages.get(position);
    }
}
