/*
 * Support-library counterpart of the platform lifecycle fragment: it registers its dispatcher on
 * construction, forwards start and stop, and on destroy sends onEmpty before unregistering. It
 * catches nothing, so listener exceptions propagate.
 */
package com.evrovan.feedads.lifecycle;

import android.support.v4.app.Fragment;

public class SupportLifecycleFragment extends Fragment {
    public static final String TAG = "FragmentTag";
    private LifecycleDispatcher dispatcher = new LifecycleDispatcher();
    public SupportLifecycleFragment(){
        LifecycleManager.getInstance().register(dispatcher);
    }

    public LifecycleDispatcher getDispatcher(){
        return this.dispatcher;
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatcher.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatcher.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatcher.onEmpty();
        LifecycleManager.getInstance().unregister(dispatcher);
    }
}
