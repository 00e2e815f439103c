/*
 * Unity host activity that forwards its resume, pause, stop and destroy events to the
 * PlatformState singleton, calling the superclass first each time.
 */
package com.lk.sdk;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
    @Override
    public void onResume( ) {
        super.onResume( );  
        PlatformState.getInstance().onResume();  
    } 
    
    @Override
    public void onStop() {
    	super.onStop();
        PlatformState.getInstance().onStop();
    }

    @Override
    public void onPause() {
    	super.onPause();
    	PlatformState.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Posts SDK teardown to the UI thread of the activity stored by PlatformState.init;
    	// PluginInterface.deinit reaches the same method.
    	PlatformState.getInstance().destory();
    }
    
		
}
