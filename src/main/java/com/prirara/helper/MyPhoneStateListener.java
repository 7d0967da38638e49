/*
 * Adapts the platform's phone state callbacks to a CallListener, turning each idle, ringing or
 * off-hook state into the matching listener call. The incoming number is ignored.
 */
package com.prirara.helper;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.prirara.listener.CallListener;

public class MyPhoneStateListener extends PhoneStateListener {  
	
	CallListener mCallListener=null;
	public MyPhoneStateListener(CallListener _CallListener) {  
	        super();  
	        mCallListener=_CallListener; 
	    }  
	   
	  @Override  
	  public void onCallStateChanged(int state, String incomingNumber) {  
		  // With no listener given, every state change is dropped.
		  if (mCallListener==null) return;
		  
		    // Any other state value falls through the switch and does nothing.
		    switch (state) {  
	        case TelephonyManager.CALL_STATE_IDLE:  
	        	mCallListener.onPhoneIdle();
	            break;  
	        case TelephonyManager.CALL_STATE_RINGING:  
	        	mCallListener.onPhoneRinging();
	        	break;  
	        case TelephonyManager.CALL_STATE_OFFHOOK: 
	        	mCallListener.onPhoneOffHook();
	        	break;
	        }  
	  }  
	}
