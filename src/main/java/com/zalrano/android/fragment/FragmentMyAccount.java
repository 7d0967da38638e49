/*
 * Builds the account screen as a ViewAnimator: the front face lists the stored e-mail and
 * password, contact rows and notification toggles, and the back face is reached through the info
 * button of a custom action bar. Notification rows come from the settings cached in
 * FragmentMenu.notification. When that is null, a user-info request is sent, and onRequestSuccess
 * parses the answer, caches it and builds the table. Tapping a phone or mail icon swaps its
 * drawable and tag, then sends the new setting through onPhoneChange or onMailChange. The legal
 * buttons open a stored PDF, or download it for onReceiveDataSuccess to save and open. Logout runs
 * the static clean task, whose hasFinished callback opens the splash screen.
 */
package com.zalrano.android.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.zalrano.android.DocUtils;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityChangeUserMail;
import com.zalrano.android.activit.ActivityChangeUserPass;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.activit.ActivitySplashScreen;
import com.zalrano.android.controller.NotificationController;
import com.zalrano.android.custom.AnimationFactory;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.UITableViewZalraNo;
import com.zalrano.android.custom.WandiViewFlipper;
import com.zalrano.android.intface.CleanTask;
import com.zalrano.android.intface.INotifAction;
import com.zalrano.android.intface.IRequest;
import com.prirara.customview.ViewUtils;
import com.prirara.preferences.PreferenceEditor;
import com.prirara.system.Information;
import com.prirara.tools.FileTools;
import com.prirara.tools.IntentTools;
import com.prirara.tools.NotificationTools;
import com.prirara.tools.StringTools;

import java.io.File;
import java.util.ArrayList;

/**
 * The fragment is its own notification handler, request callback target, back-press handler and
 * clean task, so every callback in this class acts on the same views.
 */
public class FragmentMyAccount extends FragmentZalraNoBase implements INotifAction, IRequest, IBacpress, CleanTask
{

	public static final String TAG = FragmentMyAccount.class.getSimpleName();

	private UITableViewZalraNo tableViewCred;
	private UITableViewZalraNo tableViewContact;
	private Button btnMenu;
	private Button btnInfo;
	private ViewAnimator viewAnimator;

	private RelativeLayout customView;

	private Button logout;
	private Button mention, cgu;

	private ProgressBar progress;
	/**
	 * Set to this in onCreateView; the phone and mail icon listeners built in getRow report their
	 * changes through it.
	 */
	private INotifAction notifHandler;
	/**
	 * Kept because onRequestSuccess has no inflater of its own but must build the notification
	 * rows once the user-info answer arrives.
	 */
	private LayoutInflater cinflater;
	private TextView textViewInfoPerso;
	private TextView textViewNotifications;
	/**
	 * Decides whether the call row is added, so index 1 of the contact table exists only when this
	 * is true.
	 */
	private boolean hasTelephony;
	/**
	 * The target file of the last legal-document tap. onReceiveDataSuccess writes the downloaded
	 * bytes here, so it must be set before the download starts.
	 */
	private File mpdf;
	private String filename;
	/**
	 * Shown during document downloads; the legal buttons also read its visibility as a busy flag.
	 */
	private ProgressBar progressLoader;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.notifHandler = this;
		this.cinflater = inflater;
		// Read once per view creation, before initView builds the contact table that depends on
		// it.
		this.hasTelephony = act.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		
		this.viewAnimator = (ViewAnimator) inflater.inflate(R.layout.fragment_my_account, container, false);
		initView(inflater);
		

		// Registers this fragment with the main activity as the receiver of back presses, handled
		// in onBackPressed.
		ActivityMainScreen.setBacpress(this);
		initActionBAr(inflater);
		
		return viewAnimator;
	}

	private void initView(LayoutInflater inflater)
	{
		((ActivityMainScreen) act).setViewAnimator(viewAnimator);
		TextView adresse = (TextView) viewAnimator.findViewById(R.id.adresse);
		WandiViewFlipper flipper = (WandiViewFlipper) viewAnimator.findViewById(R.id.viewflipper_myaccount);
		((ActivityMainScreen) act).setViewFlipper(flipper);
		adresse.setText("Exemple\n"
				+ "Batiment Exemple\n"
				+ "1 rue de l'Exemple\n"
				+ "00000 Ville");
		
		progressLoader = (ProgressBar) viewAnimator.findViewById(R.id.progress_mpdf);
		progress = ((ProgressBar) viewAnimator.findViewById(R.id.progress));
		logout = (Button) viewAnimator.findViewById(R.id.buttonLogout);
		logout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Passes this fragment as the CleanTask, so hasFinished runs from onPostExecute
				// only after credentials and cached folders are wiped.
				FragmentMyAccount.clean(act, true, FragmentMyAccount.this);
			}
		});
		
		mention = (Button) viewAnimator.findViewById(R.id.button_mention);
		mention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cache file name is the URL's last segment, e.g. "CGU.pdf" stored under <data
				// dir>/documents. clean() empties that folder, so after logout the file is
				// downloaded again.
				// While a document downloads, mpdf names its file, so another tap waits for it.
				if(progressLoader.getVisibility() == View.VISIBLE)
					return;
				filename =  StringTools.lastSegment("https://legal.example/static/legal/Mentions_Legales_2012.pdf", '/');
				mpdf = new File(Information.getDataSdDirectory(act)+"/documents", filename);
				
				if(mpdf.exists()){
					// A file found under the documents folder opens at once with no request.
					DocUtils.loadPdfFromStorage(act, mpdf.getPath());
				}else {
					ZalraNoRestClient.getDocument(FragmentMyAccount.this, act, "https://legal.example/static/legal/Mentions_Legales_2012.pdf");
					// The loader is shown only when a connection exists; without one it stays
					// hidden, so later taps are not blocked.
					if(Information.isConnected(act))
						visible(progressLoader, "progressLoader");
				}
				
			}
		});
		
		cgu = (Button) viewAnimator.findViewById(R.id.button_condition);
		cgu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While a document downloads, mpdf names its file, so another tap waits for it.
				if(progressLoader.getVisibility() == View.VISIBLE)
					return;
				// Same flow as the mentions button, with its own document; both buttons share mpdf
				// and filename.
				filename =  StringTools.lastSegment("https://legal.example/static/legal/CGU.pdf", '/');
				mpdf = new File(Information.getDataSdDirectory(act)+"/documents", filename);
				
				if(mpdf.exists()){
					DocUtils.loadPdfFromStorage(act, mpdf.getPath());
				}else {
					ZalraNoRestClient.getDocument(FragmentMyAccount.this, act, "https://legal.example/static/legal/CGU.pdf");
					if(Information.isConnected(act))
						visible(progressLoader, "progressLoader");
				}
				
			}
		});
		
		textViewInfoPerso = (TextView) viewAnimator.findViewById(R.id.textViewInfoPerso);
		textViewNotifications = (TextView) viewAnimator.findViewById(R.id.textViewNotifications);

		initTableView(inflater);
	}

	/**
	 * The cred and contact tables are built at once, while the notification table waits for cached
	 * or fetched settings.
	 */
	private void initTableView(LayoutInflater inflater)
	{
		initTableViewCred();
		initTableViewContact();
		// Credentials can't be edited when logged in through Facebook
		if(!PreferenceEditor.getString(act, "cred_token_facebook", "cred_token_facebook").equals("cred_token_facebook")){
			// The default passed to getString equals the key, so an unset token returns the key
			// itself and keeps the rows shown; any other stored value hides them.
			gone(textViewInfoPerso, "textViewInfoPerso");
			gone(this.tableViewCred, "tableViewCred");
		}else{
			
			visible(textViewInfoPerso, "textViewInfoPerso");
			visible(this.tableViewCred, "tableViewCred");
		}
		// Settings cached by an earlier visit are reused; otherwise the table is built later, in
		// onRequestSuccess for the user-info request.
		if(FragmentMenu.notification == null){
			ZalraNoRestClient.getUserInfos(FragmentMyAccount.this, act);
		}else {
			initTableViewNotif(inflater);
		}
	}

	/**
	 * Rows sit at positions 0, 1 and 2 for daily, weekly and newsletter, the same positions
	 * onMailChange and onPhoneChange switch on. Rows are not clickable, so only their icons react.
	 */
	private void initTableViewNotif(LayoutInflater inflater)
	{
		if (FragmentMenu.notification != null)
		{

			visible(textViewNotifications, "textViewNotifications");
			UITableViewZalraNo tableViewNotif = (UITableViewZalraNo) viewAnimator.findViewById(R.id.tableView2);
			tableViewNotif.setLayoutListItemTop(R.layout.table_list_item_top);
			tableViewNotif.setLayoutListItemMiddle(R.layout.table_list_item_middle);
			tableViewNotif.setLayoutListItemBottom(R.layout.table_list_item_bottom);
			// The phone argument is 2 for on and 1 for off; for example, daily_notifications true
			// gives 2 and the smartphone_on icon.
			ViewItem row = getRow(inflater, " Quotidienne", 
									FragmentMenu.notification.getSettings().getDaily_notifications() ? 2 : 1,
									FragmentMenu.notification.getSettings().getDaily_emails(), 0);

			row.setClickable(false);
			tableViewNotif.addViewItem(row);
			
			row = getRow(inflater, " Hebdomadaire", 
								FragmentMenu.notification.getSettings().getWeekly_notifications() ? 2 : 1, 
								FragmentMenu.notification.getSettings().getWeekly_emails(), 1);
			row.setClickable(false);
			tableViewNotif.addViewItem(row);
			
			// Phone code 0 hides that icon, since this row has only an e-mail setting and
			// onPhoneChange has no case 2.
			row = getRow(inflater, " News & actu", 0, 
										FragmentMenu.notification.getSettings().getNewsletter_emails(), 2);
			row.setClickable(false);
			tableViewNotif.addViewItem(row);
			
			
			tableViewNotif.commit();
		}
	}

	/**
	 * Index 0 is the e-mail row and index 1 the password row, matching the switch in
	 * clickListenerCred; updateMail rebuilds the same two rows.
	 */
	private void initTableViewCred()
	{
		tableViewCred = (UITableViewZalraNo) viewAnimator.findViewById(R.id.tableView1);
		tableViewCred.setLayoutListItemTop(R.layout.table_list_item_top);
		tableViewCred.setLayoutListItemBottom(R.layout.table_list_item_bottom);
		tableViewCred.addBasicItem("Email : " + PreferenceEditor.getString(act, "cred_mail", ""));
		tableViewCred.addBasicItem("Mot de passe : ******");
		tableViewCred.setClickListener(clickListenerCred);
		tableViewCred.commit();
	}

	/**
	 * Row 0 writes to support and row 1 calls; clickListenerContact relies on that order.
	 */
	private void initTableViewContact()
	{
		tableViewContact = (UITableViewZalraNo) viewAnimator.findViewById(R.id.tableViewContact);
		tableViewContact.setLayoutListItemTop(R.layout.table_list_item_top);
		tableViewContact.setLayoutListItemBottom(R.layout.table_list_item_bottom);
		tableViewContact.addBasicItem(getString(R.string.pour_nous_ecrire));
		if (this.hasTelephony)
		{
			tableViewContact.addBasicItem(getString(R.string.pour_nous_appeler));
		}
		tableViewContact.setClickListener(clickListenerContact);
		tableViewContact.commit();
	}

	private void initActionBAr(LayoutInflater inflater)
	{
		// customView is kept in a field so the title and buttons can be restored later from the
		// listeners and onBackPressed.
		this.customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
		setActionBarTitle(customView, R.string.profil);
		this.btnMenu = (Button) this.customView.findViewById(R.id.btn_menu);
		this.btnMenu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Child 0 is the front face, where this button toggles the side menu; on the back
				// face it acts as a close button that flips back and restores the menu look.
				if (viewAnimator.getDisplayedChild() == 0)
				{
					FragmentMenu.mFragMenu.toggle("FragmentMyAccount btnMenu.setOnClickListener");
				}
				else
				{
					AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
					btnMenu.setBackgroundResource(R.drawable.btn_menu);
					btnMenu.setText("");
					visible(btnInfo, "btnInfo");
					setActionBarTitle(customView, R.string.profil);
				}
				// Runs in both branches, so a keyboard opened on either face is hidden.
				ViewUtils.hideKeyboard(act, v);
			}
		});

		this.btnInfo = (Button) this.customView.findViewById(R.id.btn_info);
		this.btnInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Switches btnMenu to a close button and hides the info button before flipping, so
				// the back face has one way out, handled by btnMenu above.
				setActionBarTitle(customView, "Exemple");
				btnMenu.setBackgroundResource(R.drawable.btn_empty);
				btnMenu.setText(R.string.fermer);
				gone(btnInfo, "btnInfo");
				AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
				ViewUtils.hideKeyboard(act, v);
			}
		});

		setActionBarView(customView);
	}

	/**
	 * The phone argument takes 0 to hide the icon, 1 for off and 2 for on; pos is captured by both
	 * listeners to name the setting. Each icon's tag stores its current drawable id, so a click
	 * reads its state from the view and not from the settings.
	 */
	private ViewItem getRow(LayoutInflater inflater, String txt, int smart, boolean mail, final int pos)
	{
		RelativeLayout rlq = (RelativeLayout) inflater.inflate(R.layout.row_account, null);
		TextView txtv = (TextView) rlq.findViewById(R.id.title);
		txtv.setText(txt);
		
		ImageView tel = (ImageView) rlq.findViewById(R.id.imageViewSmart);
		switch (smart)
		{
			case 0:
				invisible(tel, "tel");
				break;
			case 2:
				tel.setBackgroundResource(R.drawable.smartphone_on);
				tel.setTag(R.drawable.smartphone_on);
				break;
			case 1:
				tel.setBackgroundResource(R.drawable.smartphone_off);
				tel.setTag(R.drawable.smartphone_off);
				break;
			default:
				invisible(tel, "tel");
		}
		tel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
                ImageView viewInTouchMode = (ImageView) v;
				Integer integer = (Integer)viewInTouchMode.getTag();
				// A null tag is treated as 0 and falls to the default branch, which sets the icon
				// off and reports false.
				switch (integer == null ? 0 : integer)
				{
		         case R.drawable.smartphone_off: 
		        	 viewInTouchMode.setBackgroundResource(R.drawable.smartphone_on);
		        	 viewInTouchMode.setTag(R.drawable.smartphone_on);
		        	 notifHandler.onPhoneChange(pos,  true);
		             break;
		         case R.drawable.smartphone_on: 
		        	 viewInTouchMode.setBackgroundResource(R.drawable.smartphone_off);
		        	 viewInTouchMode.setTag(R.drawable.smartphone_off);
		        	 notifHandler.onPhoneChange(pos, false);
		        	 break;
		         default: 
		        	 viewInTouchMode.setBackgroundResource(R.drawable.smartphone_off);
		        	 viewInTouchMode.setTag(R.drawable.smartphone_off);
		        	 notifHandler.onPhoneChange(pos, false);
					
				}
				
				
			}
		});

		ImageView maili = (ImageView) rlq.findViewById(R.id.imageViewMail);
		if (mail)
		{
			 maili.setBackgroundResource(R.drawable.mail_on);
			 maili.setTag(R.drawable.mail_on);
		}
		else
		{
			 maili.setBackgroundResource(R.drawable.mail_off);
			 maili.setTag(R.drawable.mail_off);
		}
		maili.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView viewInTouchMode = (ImageView) v;
				Integer integer = (Integer)viewInTouchMode.getTag();
				// The mail tag is always set in getRow to mail_on or mail_off, so one of these two
				// cases is taken.
				switch (integer == null ? 0 : integer)
                {
                    case R.drawable.mail_off:
                        logi("ttttta");
                        viewInTouchMode.setBackgroundResource(R.drawable.mail_on);
                        viewInTouchMode.setTag(R.drawable.mail_on);
                        notifHandler.onMailChange(pos, true);

                        break;
                    case R.drawable.mail_on:
                        logi("tttttto");
                        viewInTouchMode.setBackgroundResource(R.drawable.mail_off);
                        viewInTouchMode.setTag(R.drawable.mail_off);
                        notifHandler.onMailChange(pos, false);

                        break;
                }
				
				
			}
		});

		return new ViewItem(rlq);
	}

	/**
	 * Maps a row position to its e-mail setting and sends one request per change. Positions
	 * outside 0 to 2 do nothing.
	 */
	@Override
	public void onMailChange(int notifInd, boolean state)
	{
			logi(notifInd + " " + state);

		switch (notifInd)
		{
			case 0:
				ZalraNoRestClient.setNotificationSettings(this, act, ZalraNoRestClient.eNotification.daily_emails, state);
				break;
			case 1:
				ZalraNoRestClient.setNotificationSettings(this, act, ZalraNoRestClient.eNotification.weekly_emails, state);
				break;
			case 2:
				ZalraNoRestClient.setNotificationSettings(this, act, ZalraNoRestClient.eNotification.newsletter_emails, state);
				break;

			default:
				break;
		}

	}

	/**
	 * Only the daily and weekly rows have a phone setting; position 2 falls to default and sends
	 * nothing.
	 */
	@Override
	public void onPhoneChange(int notifInd, boolean state)
	{
			logi(notifInd + " " + state);

		switch (notifInd)
		{
			case 0:
				ZalraNoRestClient.setNotificationSettings(this, act, ZalraNoRestClient.eNotification.daily_notifications, state);
				break;
			case 1:
				ZalraNoRestClient.setNotificationSettings(this, act, ZalraNoRestClient.eNotification.weekly_notifications, state);
				break;

			default:
				break;
		}

	}

	/**
	 * The index follows the order of addBasicItem calls in initTableViewCred and updateMail.
	 */
	private UITableView.ClickListener clickListenerCred = new UITableView.ClickListener()
	{
		@Override
		public void onClick(int index, String title)
		{
			   switch (index)
                {
		            case 0: 
		            	STartActivity(getINTENT(ActivityChangeUserMail.class), false);
		                break;
		            case 1: 
		            	STartActivity(getINTENT(ActivityChangeUserPass.class), false);
		            	break;
                }
		}
	};

	/**
	 * Index 1 only exists when the call row was added for a device with telephony.
	 */
	private UITableView.ClickListener clickListenerContact = new UITableView.ClickListener()
	{
		@Override
		public void onClick(int index, String title)
		{
			 switch (index)
             {
	             case 0: 
	            	 IntentTools.sendMail(act, "support@contact.example", "", "", "");
	                 break;
	             case 1: 
	            	 IntentTools.launchCall(act, "0100000000");
	            	 break;
             }
		}
	};

	/**
	 * Static, so clean can reach it from its anonymous task. It stays null when onPreExecute skips
	 * or fails to show the dialog, which the null checks below handle.
	 */
	private static ProgressDialog dialog;

	/**
	 * Called from clean's onPostExecute once cleaning has finished.
	 */
	@Override
	public void hasFinished()
	{
		STartActivity(getINTENT(ActivitySplashScreen.class), true);
	}

	/**
	 * Static, so it can run with any Context. cleanCred also resets stored credentials, and a null
	 * cleantask just skips the completion callback.
	 */
	public static void clean(final Context c, final boolean cleanCred, final CleanTask cleantask)
	{
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected void onPreExecute()
			{
				// No dialog is shown when the context's class is named ZalraNo. A failure to
				// show the dialog is caught, so cleaning still runs.
				if (!c.getClass().getSimpleName().equals("ZalraNo"))
					try
					{
						dialog = ProgressDialog.show(c, "", c.getString(R.string.nettoyage_du_cache_), true);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				if (cleanCred)
				{
					// The credential preferences are overwritten before the logout call, so the
					// stored mail no longer holds the old address.
					PreferenceEditor.setString(c, "cred_mail","cred_mail");
					PreferenceEditor.setString(c, "cred_pass", "cred_pass");
					FragmentConnexion.onClickLogout();
				}

				// Both folders sit in the app's data directory; documents is where the legal PDFs
				// are stored, so they are downloaded again later.
				File appDir = new File(Information.getDataSdDirectory(c));

				ArrayList<String> listAcleaner = new ArrayList<String>();
				listAcleaner.add("documents");
				listAcleaner.add("cache");

				// Entries matching the filter are kept
				String[] filtre = { "allsuppliers" };
				for (String string : listAcleaner)
				{
					File aclean = new File(appDir, string);
					FileTools.recursiveDeleteContent(aclean, filtre);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				// Checks null and isShowing because the dialog may never have been shown, or may
				// already have been cleared by onDestroy.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

				if (cleantask != null)
				{
					cleantask.hasFinished();

				}
			}

			@Override
			protected void onCancelled()
			{
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}
		}.execute();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Back from the e-mail or password screen, whose fragment had taken the shared act.
		act = getActivity();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops the static reference to a dialog tied to this screen's context; a later
		// onPostExecute then finds null and skips dismissing.
		dialog = null;
	}

	/**
	 * Settings and user-info requests use the top progress bar; any other type, such as a document
	 * download, uses progressLoader, which also blocks further legal taps.
	 */
	@Override
	public void onRequestStart(String requestType)
	{
			logi(requestType);
			
			if("request_change_user_notification".equals(requestType) || "request_user_info".equals(requestType))
				visible(progress, "progress");
			else visible(progressLoader, "progressLoader");
	}

	@Override
	public void onRequestFinish(String requestType)
	{
			logi(requestType);
	}

	/**
	 * Hides only the bar that onRequestStart showed for the same request type.
	 */
	@Override
	public void onRequestFailure(String requestType, Throwable e, String errorResponse)
	{
		loge(requestType + "\n" + errorResponse);
		if("request_change_user_notification".equals(requestType)){
			
			gone(progress, "progress");
		} else if("request_user_info".equals(requestType)){
			// A failed user-info request hides the progress bar. The notification table stays empty
			// until the screen is opened again, which asks once more.
			gone(progress, "progress");
		} else gone(progressLoader, "progressLoader");
		
		e.printStackTrace();
	}

	@Override
	public void onProgress(String requestType, int current, int total)
	{
	}
	/**
	 * Both bars are hidden whatever the type, since only one of them was shown for the request.
	 */
	@Override
	public void onRequestSuccess(String requestType, int statusCode, String response)
	{
			logi(requestType + " " + statusCode + "\n" + response);
			gone(progressLoader, "progressLoader");
			gone(progress, "progress");
			if("request_user_info".equals(requestType)){
				// Parses the answer, caches it for later visits and for initTableView, then builds
				// the rows with the inflater kept in cinflater.
				NotificationController notificationController = new NotificationController(response);
				FragmentMenu.notification = notificationController.getmNotification();
				initTableViewNotif(cinflater);
			} else if("request_change_user_notification".equals(requestType)){
				// The answer holds the user's settings as the server now keeps them.
				FragmentMenu.notification = new NotificationController(response).getmNotification();
			}
		
	}

	/**
	 * Clears the table first so the rows are replaced rather than appended, then reads the e-mail
	 * again from preferences.
	 */
	public void updateMail(){
		tableViewCred.clear();
		tableViewCred.addBasicItem("Email : " + PreferenceEditor.getString(act, "cred_mail", ""));
		tableViewCred.addBasicItem("Mot de passe : ******");
		tableViewCred.setClickListener(clickListenerCred);
		tableViewCred.commit();
	}
	
	/**
	 * Writes to the file chosen by the last legal tap and opens it only if the copy reports
	 * success.
	 */
	@Override
	public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData)
	{
		gone(progressLoader, "progressLoader");
		if(FileTools.copyFile(binaryData, mpdf))
			DocUtils.loadPdfFromStorage(act, mpdf.getPath());
	}

	@Override
	public void onInternetConnexionNotFound(String requestType)
	{
		// The settings request hides the top bar; every other type, the user-info request
		// included, hides progressLoader.
		NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
		if("request_change_user_notification".equals(requestType))
			gone(progress, "progress");
		else gone(progressLoader, "progressLoader");
	}
	
	/**
	 * Resets the action bar to its front-face look before handing the back press to the side menu.
	 */
	@Override
	public void onBackPressed()
	{
		this.btnMenu.setBackgroundResource(R.drawable.btn_menu);
		this.btnMenu.setText("");
		visible(btnInfo, "btnInfo");
		setActionBarTitle(customView, R.string.profil);
		FragmentMenu.mFragMenu.toggleOrExit("FragmentMyAccount onBackPressed");
	}

}
