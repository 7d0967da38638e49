package com.prirara.tools;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirara.customview.ViewUtils;

public class NotificationTools {
	public static void toastc(Context context,String text) { 
	    int duration = Toast.LENGTH_SHORT;

	    Toast toast = Toast.makeText(context, text, duration);
	    toast.show();
	}
	
public static void toastl(Context context,String text) { 
	    int duration = Toast.LENGTH_LONG;

	    Toast toast = Toast.makeText(context, text, duration);
	    toast.show();
	}
	
	public static void toastc(Context context,int text) { 
	    int duration = Toast.LENGTH_SHORT;

	    Toast toast = Toast.makeText(context, context.getString(text), duration);
	    toast.show();
	}
	
public static void toastl(Context context,int text) { 
	    int duration = Toast.LENGTH_LONG;

	    Toast toast = Toast.makeText(context, context.getString(text), duration);
	    toast.show();
	}
	
	/**
	 * Silently drops the message when tag or text is null. Everything is logged at error level.
	 */
	public static void log(String tag,String text) {
		if (tag != null && text != null) {
			Log.e(tag, text);
		}
	}
	
	public static Toast makeImageToast(Context ctx,int imageID) {
		// Image only, with an empty message and a short duration.
		return makeImageToast(ctx,imageID,"",Toast.LENGTH_SHORT);
	}
	
	
	public static Toast makeImageToast(Context ctx,int imageID,int message,int duration) {
		return makeImageToast(ctx,imageID,ctx.getString(message),duration);
	}
	
	/**
     * A convenience method for creating toasts with an
     * image preceding the message within the toast
     * popup.
     * 
     * @param ctx
     * @param imageID
     * @param message
     * @param duration
     * @return
     */
    public static Toast makeImageToast(Context ctx, int imageID, CharSequence message, int duration) {
        Toast toast = Toast.makeText(ctx, message, duration);
         
        // get the layout for the toast
        LinearLayout toastLayout = null;
        TextView toastTV = null;
        // The view may be null, in which case the checks below return the plain toast.
        View toastView = toast.getView();
         
        // The toast is only rearranged when its view is a LinearLayout holding exactly one
        // TextView with LinearLayout params. Otherwise the plain text toast is returned unchanged.
        if (toastView instanceof LinearLayout) {
            toastLayout = (LinearLayout)toastView;
             
            if (toastLayout.getChildCount() == 1) {
                View child = toastLayout.getChildAt(0);
                 
                if (child instanceof TextView) {
                    toastTV = (TextView)child;
                     
                    if (! (toastTV.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                        // the TextView must have LinearLayout layout params to be adjusted
                        toastTV = null;
                    }
                } else {
                    toastLayout = null;
                }
            } else {
                toastLayout = null;
            }
        }
         
        if (toastLayout == null || toastTV == null) {
            // the original Toast body layout or its TextView are not of the expected type;
            return toast;     
        }
         
        // adjust the Layout params to align the TextView text to the vertical center
        ViewGroup.LayoutParams toastTVLayout = toastTV.getLayoutParams();
        ((android.widget.LinearLayout.LayoutParams) toastTVLayout).gravity = Gravity.CENTER_VERTICAL;
                 
        // set the image's size, margins and layout parameters
        int marg =  (int)ViewUtils.DpToPixel(25, ctx);
        int margLeft = (int)ViewUtils.DpToPixel(15, ctx);
        // The image is a 25 dp square with 15 dp between it and the text.
        android.widget.LinearLayout.LayoutParams imageLayout = new android.widget.LinearLayout.LayoutParams(marg, marg);
        imageLayout.setMargins(0, 0, margLeft, 0);
        imageLayout.gravity = Gravity.CENTER_VERTICAL;
        ImageView image = new ImageView(ctx);
        image.setImageResource(imageID);
        image.setLayoutParams(imageLayout);
 
        // A horizontal orientation with the image inserted at index 0 places it left of the text.
        toastLayout.setOrientation(LinearLayout.HORIZONTAL);
        toastLayout.addView(image, 0);
 
        return toast;
    }
	
	
}
