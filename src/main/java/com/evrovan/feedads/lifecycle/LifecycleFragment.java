/*
 * Headless platform fragment that relays its host's start, stop and destroy to its own dispatcher.
 * Construction registers that dispatcher with LifecycleManager. On destroy the fragment's
 * listeners get onEmpty before the dispatcher is unregistered, which may then fire the manager's
 * global empty listeners. Listener exceptions are logged by their message, not rethrown.
 */
package com.evrovan.feedads.lifecycle;

import android.app.Fragment;

import com.evrovan.feedads.util.Logger;

public class LifecycleFragment extends Fragment {
    public static final String TAG = "FragmentTag";
    private LifecycleDispatcher dispatcher = new LifecycleDispatcher();
    public LifecycleFragment(){
        LifecycleManager.getInstance().register(dispatcher);
    }

    public LifecycleDispatcher getDispatcher(){
        return this.dispatcher;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            dispatcher.onStart();
        }catch (Exception e){
            Logger.log(e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            dispatcher.onStop();
        }catch (Exception e){
            Logger.log(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            dispatcher.onEmpty();
            LifecycleManager.getInstance().unregister(dispatcher);
        }catch (Exception e){
            Logger.log(e.getMessage());
        }
    }
}
