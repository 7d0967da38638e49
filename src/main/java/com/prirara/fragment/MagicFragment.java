package com.prirara.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirara.Interf.Loggable;
import com.prirara.Interf.ViewContainer;
import com.prirara.customview.ViewUtils;
import com.prirara.debug.Logger;
import com.prirara.debug.loggers.LogcatLogger;
import com.prirara.system.Information;
import com.prirara.tools.$.$;
import com.prirara.tools.ReflectUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base fragment with logging, view lookup on the host activity, service control and fragment
 * transactions. Transactions go through the manager of the fragment's own activity.
 */
public class MagicFragment extends Fragment implements ViewContainer, Loggable
{

	protected Activity act;
	protected FragmentTransaction ft;
	protected static FragmentManager fgm;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Runs on every attach of every instance, so a new LogcatLogger is registered each time.
		Logger.addLogger(new LogcatLogger());
		
		act=activity;
		// Static: the manager of the most recently attached instance's activity, read by the static
		// helpers of subclasses. The host must be a FragmentActivity, or this cast throws.
		fgm = ((FragmentActivity) act).getSupportFragmentManager();
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Subclasses supply the view through initView. The base returns null, which gives the
		// fragment no view.
		return initView(inflater, container, savedInstanceState);
	}

	protected View initView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		initActionBar(inflater, container, savedInstanceState);
		return null;
	}

	protected void initActionBar(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
	}

	/**
	 * Error logger
	 * 
	 * @param Object
	 *            val : Value to log
	 */

	public void loge(Object val)
	{
		Logger.loge(this, val);
	}

	/**
	 * Debug logger
	 * 
	 * @param Object
	 *            val : Value to log
	 */

	public void logd(Object val)
	{
		Logger.logd(this, val);
	}

	/**
	 * Warning logger
	 * 
	 * @param Object
	 *            val : Value to log
	 */

	public void logw(Object val)
	{
		Logger.logw(this, val);
	}

	/**
	 * Info logger
	 * 
	 * @param Object
	 *            val : Value to log
	 */

	public void logi(Object val)
	{
		Logger.logi(this, val);
	}

	/**
	 * Check if parameter is null
	 * 
	 * @param Object
	 *            val : Value to check
	 * @param String
	 *            valname : Value name to log
	 * @return boolean : Return true if value is null or not
	 */

	public boolean isnull(Object val, String valname)
	{
		return (Logger.isnull(this, val, valname));
	}

	/**
	 * The manager of this fragment's own activity; a fragment never attached has none and uses the
	 * one of the last attached instance.
	 */
	private FragmentManager manager()
	{
		return act != null ? ((FragmentActivity) act).getSupportFragmentManager() : fgm;
	}

	public void addFragmentsInActivity(int id, Fragment fragment)
	{
		ft = manager().beginTransaction();
		ft.add(id, fragment);
		ft.commit();
	}

	/**
	 * id is not used by remove, show or hide; the fragment is found by reference.
	 */
	public void removeFragmentsInActivity(int id, Fragment fragment)
	{
		ft = manager().beginTransaction();
		ft.remove(fragment);
		ft.commit();
	}

	public void showFragmentsInActivity(int id, Fragment fragment)
	{
		ft = manager().beginTransaction();
		ft.show(fragment);
		ft.commit();
	}

	public void hideFragmentsInActivity(int id, Fragment fragment)
	{

		ft = manager().beginTransaction();
		ft.hide(fragment);
		ft.commit();
	}

	/**
	 * Ends the removal of a fragment that still fades out of an earlier transaction, as the end of
	 * its fade would: support-v4 r7 would put it back with no container, and its view unattached.
	 */
	protected static void endRemoval(Fragment mFrag)
	{
		if (mFrag.isRemoving())
		{
			try
			{
				Field away = Fragment.class.getDeclaredField("mAnimatingAway"), after = Fragment.class.getDeclaredField("mStateAfterAnimating");
				away.setAccessible(true);
				after.setAccessible(true);
				if (away.get(mFrag) != null)
				{
					away.set(mFrag, null);
					Method move = mFrag.getFragmentManager().getClass().getDeclaredMethod("moveToState", Fragment.class, int.class, int.class, int.class);
					move.setAccessible(true);
					move.invoke(mFrag.getFragmentManager(), mFrag, after.getInt(mFrag), 0, 0);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public Fragment changeFragment(int id, Fragment mFrag,String tag,int AnimationIn, int AnimationOut)
	{
		endRemoval(mFrag);
		ft = manager().beginTransaction();
		// Custom animations apply only to operations added after them, so this must precede
		// replace.
		ft.setCustomAnimations(AnimationIn, AnimationOut);
		if(tag!=null)
		{
			ft.replace(id, mFrag,tag);
		}
		else
		{
			ft.replace(id, mFrag);
		}
		ft.commit();
		return mFrag;
	}

	/**
	 * changeFragment : Change the fragment
	 * 
	 * @param id
	 *            : container id
	 * @param mFrag
	 *            : fragment to show
	 * @param tag
	 *            : fragment tag, may be null
	 * @param transition
	 *            : transition, -1 for none
	 */
	public Fragment changeFragment(int id, Fragment mFrag,String tag, int transition)
	{
		endRemoval(mFrag);
		ft = manager().beginTransaction();

		if(tag!=null)
		{
			ft.replace(id, mFrag,tag);
		}
		else
		{
			ft.replace(id, mFrag);
		}
		// -1 means no transition; any other value is passed to setTransition.
		if (transition!=-1)
			ft.setTransition(transition);
		
		// If commit throws, the manager is reloaded from this fragment's activity and the same
		// transaction is rebuilt once. A second failure reaches the caller.
		try
		{
			ft.commit();
		}
		catch (Exception ex)
		{
			fgm = ((FragmentActivity) act).getSupportFragmentManager();
			ft = fgm.beginTransaction();
			if(tag!=null)
			{
				ft.replace(id, mFrag,tag);
			}
			else
			{
				ft.replace(id, mFrag);
			}
			if (transition!=-1)
				ft.setTransition(transition);
			ft.commit();
		}
		return mFrag;
	}
	
	public Fragment changeFragmentOrReplaceIfNeeded(int id, Fragment mFrag,String tag, int transition)
	{
		endRemoval(mFrag);
		ft = manager().beginTransaction();
		
		if(tag!=null)
		{
			// An already added fragment is shown in place of the current one in the container,
			// instead of being replaced, so it keeps its state. The tag is not used on this path.
			if(mFrag.isAdded())
				ft.hide(manager().findFragmentById(id)).show(mFrag);
			else
				ft.replace(id, mFrag,tag);
		}
		else
		{
			if(mFrag.isAdded())
				ft.hide(manager().findFragmentById(id)).show(mFrag);
			else
				ft.replace(id, mFrag);
		}
		if (transition!=-1)
			ft.setTransition(transition);
		
		
		try
		{
			ft.commit();
		}
		catch (Exception ex)
		{
			fgm = ((FragmentActivity) act).getSupportFragmentManager();
			ft = fgm.beginTransaction();
			if(tag!=null)
			{
				if(mFrag.isAdded())
					ft.hide(fgm.findFragmentById(id)).show(mFrag);
				else
					ft.replace(id, mFrag,tag);
			}
			else
			{
				if(mFrag.isAdded())
					ft.hide(fgm.findFragmentById(id)).show(mFrag);
				else
					ft.replace(id, mFrag);
			}
			if (transition!=-1)
				ft.setTransition(transition);
			ft.commit();
		}
		return mFrag;
	}
	
	public Fragment changeFragmentOrReplaceIfNeeded(int id, Fragment mFrag, String tag,int AnimationIn, int AnimationOut)
	{
		endRemoval(mFrag);
		ft = manager().beginTransaction();
		ft.setCustomAnimations(AnimationIn, AnimationOut);
		
		if(tag!=null)
		{
			if(mFrag.isAdded())
				ft.hide(manager().findFragmentById(id)).show(mFrag);
			else
				ft.replace(id, mFrag,tag);
		}
		else
		{
			if(mFrag.isAdded())
				ft.hide(manager().findFragmentById(id)).show(mFrag);
			else
				ft.replace(id, mFrag);
		}

		
		try
		{
			ft.commit();
		}
		catch (Exception ex)
		{
			fgm = ((FragmentActivity) act).getSupportFragmentManager();
			ft = fgm.beginTransaction();
			// The rebuilt transaction needs the animations set again before its operations.
			ft.setCustomAnimations(AnimationIn, AnimationOut);
			if(tag!=null)
			{
				if(mFrag.isAdded())
					ft.hide(fgm.findFragmentById(id)).show(mFrag);
				else
					ft.replace(id, mFrag,tag);
			}
			else
			{
				if(mFrag.isAdded())
					ft.hide(fgm.findFragmentById(id)).show(mFrag);
				else
					ft.replace(id, mFrag);
			}
			ft.commit();
		}
		return mFrag;
	}

	/*
	 * Check internet connection
	 * 
	 * @return boolean
	 */

	@Override
	public boolean hasInternet()
	{
		return (Information.isConnected(act));
	}

	/*
	 * Find view by id in parameter
	 * 
	 * @param int id : view id
	 * 
	 * @return ImageView : image
	 */

	@Override
	public ImageView imageView(int id)
	{
		// Lookups search the whole activity, not only this fragment's view. The cast throws if the
		// id belongs to another view type.
		return ((ImageView) act.findViewById(id));
	}

	/*
	 * Find view by id in parameter
	 * 
	 * @param int id : view id
	 * 
	 * @return TextView : text view
	 */

	@Override
	public TextView textView(int id)
	{
		return ((TextView) act.findViewById(id));
	}

	/*
	 * Find view by id in parameter
	 * 
	 * @param int id : view id
	 * 
	 * @return EditText : editText
	 */

	@Override
	public EditText editText(int id)
	{
		return ((EditText) act.findViewById(id));
	}

	/*
	 * Find view by id in parameter
	 * 
	 * @param int id : view id
	 * 
	 * @return Button : button
	 */

	@Override
	public Button button(int id)
	{
		return ((Button) act.findViewById(id));
	}

	/*
	 * Find view by id in parameter
	 * 
	 * @param int id : view id
	 * 
	 * @return LinearLayout : linear layout
	 */

	@Override
	public LinearLayout linearLayout(int id)
	{
		return ((LinearLayout) act.findViewById(id));
	}

	/*
	 * Find view by id in parameter
	 * 
	 * @param int id : view id
	 * 
	 * @return RelativeLayout : relative layout
	 */

	@Override
	public RelativeLayout relativeLayout(int id)
	{
		return ((RelativeLayout) act.findViewById(id));
	}

	/**
	 * Make the view invisible
	 * 
	 * @param String
	 *            : name name view
	 */

	@Override
	public void invisible(View v, String name)
	{
		ViewUtils.invisible(v, name);
	}

	/**
	 * Make the view invisible
	 */

	public void invisible(View v)
	{
		ViewUtils.invisible(v);
	}

	/**
	 * Make the view gone
	 * 
	 * @param String
	 *            : name name view
	 */

	@Override
	public void gone(View v, String name)
	{
		ViewUtils.gone(v, name);

	}

	/**
	 * Make the view gone
	 */

	public void gone(View v)
	{
		ViewUtils.gone(v);

	}

	/**
	 * Make the view visible
	 * 
	 * @param String
	 *            : name name view
	 */

	@Override
	public void visible(View v, String name)
	{
		ViewUtils.visible(v, name);
	}

	/**
	 * Make the view visible
	 */

	public void visible(View v)
	{
		ViewUtils.visible(v);
	}

	protected int getColor(int color)
	{
		// When the fragment is detached this returns 0, which as a color is fully transparent.
		return (isAdded() ? getResources().getColor(color) : 0);
	}

	protected void setTextColorFromRessources(final TextView txt, final int res)
	{
		if (txt != null)
		{
			txt.setTextColor(getColor(res));
		}
	}

	/**
	 * Method to set text on TextView by passing the TextView
	 */

	@Override
	public void setText(final View v, final String txt)
	{
		ViewUtils.setText(v, txt);
	}

	/**
	 * Method to set text on TextView by passing the TextView
	 */

	@Override
	public void setText(final View v, final int resTxt)
	{
		// Unlike getColor, this resolves through the fragment's resources with no check for a
		// detached fragment.
		ViewUtils.setText(v, getString(resTxt));
	}

	/**
	 * Method to check the state of a View
	 */

	@Override
	public boolean isVisible(View v)
	{
		return (ViewUtils.isVisible(v));
	}

	/**
	 * Method to check the state of a View
	 */

	@Override
	public boolean isInvisible(View v)
	{
		return (ViewUtils.isInvisible(v));
	}

	/**
	 * Method to check the state of a View
	 */

	@Override
	public boolean isGone(View v)
	{
		return (ViewUtils.isGone(v));
	}

	/**
	 * Method to start a service
	 * 
	 * @param Class
	 *            : class name service
	 */

	@Override
	public <T> void startService(Class<T> Class)
	{
		Intent intent = new Intent(act, Class);
		act.startService(intent);
	}

	/**
	 * Method to stop a service
	 * 
	 * @param Class
	 *            : class name service
	 */

	@Override
	public <T> void stopService(Class<T> Class)
	{
		Intent intent = new Intent(act, Class);
		act.stopService(intent);
	}


	/**
	 * Method to start a service by passing a parameter
	 * 
	 * @param Class
	 *            : class name service
	 * @param String
	 *            ref : extra name
	 * @param Object
	 *            val : extra value
	 */
	@Override
	public <T> void startServiceM(Class<T> Class, String ref, Object val)
	{
		Intent intent = new Intent(act, Class);
		// Only String, Boolean, Integer, Float and Double become extras, and only when isPrimitive
		// accepts them. Any other value is dropped, and the service is still started.
		if (ReflectUtils.isPrimitive(val))
		{
			if (val instanceof String)
			{
				intent.putExtra(ref, (String) val);
			}
			if (val instanceof Boolean)
			{
				intent.putExtra(ref, (Boolean) val);
			}
			if (val instanceof Integer)
			{
				intent.putExtra(ref, (Integer) val);
			}
			if (val instanceof Float)
			{
				intent.putExtra(ref, (Float) val);
			}
			if (val instanceof Double)
			{
				intent.putExtra(ref, (Double) val);
			}
		}
		act.startService(intent);
	}




	/**
	 * Find view by id in parameter
	 * 
	 * @param int id : view id
	 * 
	 * @return $ : find view
	 */

	@Override
	public $ $(final int id)
	{
		return ($.from(act, id));
	}

	/**
	 * Find view by filter in parameter
	 * 
	 * @param String
	 *            filter : filter name
	 * 
	 * @return $ : find view
	 */

	@Override
	public $ $(final String filter)
	{
		return ($.from(act, filter));
	}

	/**
	 * Find view by wrap in parameter
	 * 
	 * @param View
	 *            wrap : view
	 * 
	 * @return $ : find view
	 */

	@Override
	public $ $(final View wrap)
	{
		return ($.from(act, wrap));
	}

	/**
	 * Get View find by parent and id in parameter
	 * 
	 * @param View
	 *            parent
	 * @param int id : view id
	 * 
	 * @return $ : find view
	 */

	@Override
	public $ $(final View parent, final int id)
	{
		return ($.from(act, parent, id));
	}

	/**
	 * Get View find by parent and id in parameter
	 * 
	 * @param View
	 *            parent
	 * @param int id : view id
	 * 
	 * @return T : View type
	 */

	@Override
	public <T extends View> T findViewByID(View parent, int id)
	{
		// Unchecked cast: a wrong view type surfaces as a ClassCastException where the caller
		// assigns the result.
		return (T)(parent.findViewById(id));
	}

	/**
	 * Get View find by R.id
	 * 
	 * @param int id : view id
	 * 
	 * @return T : View type
	 */

	@Override
	public <T extends View> T findViewByID(int id)
	{
		return (T)(act.findViewById(id));
	}

	/**
	 * Get View find by its id name
	 * 
	 * @param String
	 *            name : view name
	 * 
	 * @return View : found view
	 */

	@Override
	public View findViewByName(String name)
	{
		// getIdentifier returns 0 when no id has this name.
		int ID=getResources().getIdentifier(name, "id", act.getPackageName());
		return act.findViewById(ID);
	}

	/**
	 * Get drawable id by name
	 * 
	 * @param String
	 *            name : drawable name
	 * 
	 * @return int : ID drawable
	 */

	@Override
	public int findIdByNameDrawable(String name)
	{
		// Returns 0 when no drawable has this name.
		return getResources().getIdentifier(name, "drawable",act.getPackageName());
	}
}
