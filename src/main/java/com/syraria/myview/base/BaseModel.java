/*
 * Declares pause, resume and destroy hooks every concrete subclass implements.
 */
package com.syraria.myview.base;

public abstract class BaseModel {
	
	protected abstract void onPause();
	
	protected abstract void onResume();
	
	protected abstract void onDestroy();
}
