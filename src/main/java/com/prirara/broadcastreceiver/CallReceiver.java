package com.prirara.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.prirara.helper.MyPhoneStateListener;
import com.prirara.listener.CallListener;

public class CallReceiver extends BroadcastReceiver
{
	private MyPhoneStateListener phoneListener;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The listener registered at the first broadcast keeps receiving the call states.
		if (phoneListener != null) return;
		// The receiving context must implement CallListener, or this cast throws
		// ClassCastException.
		phoneListener = new MyPhoneStateListener(
				(CallListener) context);
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state changes are delivered to this one listener.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

}
