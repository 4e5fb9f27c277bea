/*
 * Process-wide singleton that tracks live lifecycle dispatchers and hands out ad requesters bound
 * to an Activity's headless fragment. Fragments register their dispatcher when they are
 * constructed and unregister it on destroy. When the set becomes empty, every empty listener, such
 * as the ad cache, is notified. groupFor and groupForSupport find or create the right kind of
 * fragment and wrap its dispatcher in an AdRequester.
 */
package com.evrovan.feedads.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v4.app.FragmentActivity;

import com.evrovan.feedads.data.net.AdRequester;

import java.util.HashSet;

public class LifecycleManager {
    /*专门用于监控lifecycle的生命周期事件*/
    private HashSet<LifecycleDispatcher> lifecycleCallbacks = new HashSet<>();
    /**
     * Notified only through unregister. A set, so a listener added twice is called once.
     */
    private HashSet<OnEmptyListener> emptyListeners = new HashSet<>();
    private static LifecycleManager INSTANCE = new LifecycleManager();
    private LifecycleManager(){

    }

    public void register(LifecycleDispatcher dispatcher){
        lifecycleCallbacks.add(dispatcher);
    }
    /**
     * The empty check runs after every removal, even of an unknown dispatcher, so the listeners
     * fire each time the set is, or stays, empty.
     */
    public void unregister(LifecycleDispatcher dispatcher){
        lifecycleCallbacks.remove(dispatcher);
        if(lifecycleCallbacks.size() == 0){
            for(OnEmptyListener listener : emptyListeners){
                listener.onEmpty();
            }
        }
    }

    public void addEmptyListener(OnEmptyListener listener){
        emptyListeners.add(listener);
    }
    public static LifecycleManager getInstance(){
        return INSTANCE;
    }

    public AdRequester groupFor(Activity activity){
        LifecycleFragment fragment = findOrCreateFragment(activity.getFragmentManager());
        return new AdRequester(fragment.getDispatcher());
    }
    public AdRequester groupForSupport(FragmentActivity activity){
        SupportLifecycleFragment fragment = findOrCreateFragment(activity.getSupportFragmentManager());
        return new AdRequester(fragment.getDispatcher());
    }

    /**
     * Same tag lookup as in the dispatcher. executePendingTransactions makes a newly added
     * fragment visible to the next lookup at once.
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
}
