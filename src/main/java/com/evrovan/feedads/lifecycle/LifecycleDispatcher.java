/*
 * Fans lifecycle events out to a set of callbacks. It is itself a callback, so one dispatcher can
 * be chained under another. Each headless lifecycle fragment owns one. attach finds or creates the
 * Activity's fragment and adds this dispatcher to that fragment's dispatcher, so the Activity's
 * start, stop and destroy reach this dispatcher's listeners.
 */
package com.evrovan.feedads.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;

import java.util.HashSet;

public class LifecycleDispatcher implements LifecycleCallback{
    /**
     * A set, so adding the same listener twice has no effect; notification order is unspecified.
     */
    private HashSet<LifecycleCallback>  listeners= new HashSet<>();
    public void addListener(LifecycleCallback listener){
        listeners.add(listener);
    }

    public void removeListener(LifecycleCallback listener){
        listeners.remove(listener);
    }

    public void attach(Activity activity){
        findOrCreateFragment(activity.getFragmentManager()).getDispatcher().addListener(this);
    }
    /**
     * Looks the fragment up by tag. A new fragment is committed with state loss allowed and
     * executed at once, so a second lookup finds it instead of adding a duplicate.
     */
    private LifecycleFragment findOrCreateFragment(FragmentManager fm){
        LifecycleFragment fragment = (LifecycleFragment) fm.findFragmentByTag(LifecycleFragment.TAG);
        if(fragment==null){
            fragment = new LifecycleFragment();
            fm.beginTransaction()
                    .add(fragment,LifecycleFragment.TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    private SupportLifecycleFragment findOrCreateFragment(android.support.v4.app.FragmentManager fm){
        SupportLifecycleFragment fragment = (SupportLifecycleFragment)fm.findFragmentByTag(SupportLifecycleFragment.TAG);
        if(fragment==null){
            fragment = new SupportLifecycleFragment();
            fm.beginTransaction()
                    .add(fragment,SupportLifecycleFragment.TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    @Override
    public void onStart(){
        for(LifecycleCallback callback : listeners){
            callback.onStart();
        }
    }
    @Override
    public void onStop(){
        for(LifecycleCallback callback : listeners){
            callback.onStop();
        }
    }

    @Override
    public void onEmpty(){
        for(LifecycleCallback callback : listeners){
            callback.onEmpty();
        }
    }
}
