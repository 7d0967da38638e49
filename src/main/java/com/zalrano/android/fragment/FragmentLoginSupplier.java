/*
 * Builds and runs the screen where a user enters or updates the credentials of one supplier
 * account. onCreateView reads the supplier name, an update flag and an optional error status from
 * the arguments. It looks up the stored account and the catalogue supplier, and initView then
 * builds input fields and help bubbles from that supplier's form description. The fields go on one
 * page, or on three pages switched by a segmented control when the first form entry carries a
 * Next. Sign-in collects the current page's fields into RequestParams, sends a login or an update
 * request, and the IRequest callbacks close dialogs and switch fragments. The ViewAnimator flips
 * between the form (child 0) and a help side, and the close and back handling depend on which side
 * is shown.
 */
package com.zalrano.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalrano.android.ZalraNo;
import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.command.ShowMenuCommand;
import com.zalrano.android.controller.ErrorsController;
import com.zalrano.android.controller.SupplierAccountController;
import com.zalrano.android.custom.AnimationFactory;
import com.zalrano.android.custom.CustomViewPager;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.ScreenSlidePagerAdapter;
import com.zalrano.android.custom.WandiViewFlipper;
import com.zalrano.android.intface.Constant;
import com.zalrano.android.intface.IRequest;
import com.zalrano.android.model.ErrorJsons;
import com.zalrano.android.model.Form;
import com.zalrano.android.model.Next;
import com.zalrano.android.model.SupplierAccount;
import com.loopj.android.http.RequestParams;
import com.prirara.customview.ViewUtils;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.dialogsample.Dialogs;
import com.prirara.tools.IntentTools;
import com.prirara.tools.NotificationTools;
import com.makeramen.segmented.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * fragment de login d'un suppliers.
 */
public class FragmentLoginSupplier extends FragmentZalraNoBase implements View.OnClickListener,IRequest,RadioGroup.OnCheckedChangeListener,IBacpress {
	public static final String TAG="FragmentLoginSupplier";
	private Button closeBtn,helpbtn;
	private TextView abTitle;
	private ViewAnimator viewAnimator;
	private String supplier_name,supplier_reset_link,supplier_creation_link,currentTitle;
	/**
	 * True when the arguments ask to update an existing account: sign-in then sends an update
	 * built from the first two field values instead of a login, and the close button reads "back".
	 */
	private boolean forUpdate;
	private Button btnSignIn;
	private ProgressBar progress;
	/**
	 * Set only by setErrorMessage. When non-null, the error banner is shown and the close-button
	 * look and action follow the account status instead of forUpdate.
	 */
	private String messageError;
	/**
	 * Chosen together with messageError in setErrorMessage. initView compares ColorError with the
	 * yellow colour to decide whether the banner shows its icon.
	 */
	private int ColorError,btnErrorSelector;
	private Constant.FetchingStatuses status;
	/**
	 * The stored account for supplier_name, or the in-error one when an error status was passed.
	 * It may be null, in which case getSupStat reports "not found".
	 */
	private SupplierAccount msupplier;
	private RequestParams params;
	//affichage
	private ArrayList<View> mWidgetViews0=new ArrayList<View>(),mWidgetViews1=new ArrayList<View>(),mWidgetViews2=new ArrayList<View>(),mWidgetViews3=new ArrayList<View>();
	//variables multipage...
	private Next mNext;
	/**
	 * Alternative field lists taken from Next, one per page: page 1 mobile, page 2 adsl, page 3
	 * all, in the same order as the pager pages and segment buttons.
	 */
	private ArrayList<Form> form_all,form_mobile,form_adsl;
	private CustomViewPager form_viewpager,form_viewpager_aide;
	/**
	 * 0 means single-form mode and 1 to 3 select a page in multipage mode. checkParams turns 0
	 * into 1 when a Next exists, so the first page is used if the segment was never touched.
	 */
	private int currentPage=0;
	/**
	 * Parameter names kept index-aligned with the views in mWidgetViewsN; checkParamsFor pairs the
	 * i-th view on a page with the i-th name.
	 */
	private ArrayList<String> listParamReq0,listParamReq1,listParamReq2,listParamReq3;
	/**
	 * First and last input values from the latest validation pass, read by updateSupplier. Both
	 * are reset to null before each sign-in so checkParamsFor refills them from scratch.
	 */
	private String currentUser;
	private String currentPass;
	private RelativeLayout formContainerAide;
	/**
	 * Next id handed out by getNewId. Each help bubble consumes one for its label.
	 */
	private int newId=345;


  public FragmentLoginSupplier() {
		// faut un constructeur vide
	}

	/**
	 * Error handling runs before the views are built because initActionBar and initView both read
	 * messageError, which setErrorMessage fills from the "error" argument.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		params=new RequestParams();
		Bundle data = getArguments();
		if (data != null) {
			supplier_name = data.getString("supplier_name");
			forUpdate = data.getBoolean("forUpdate",false);
			String error=data.getString("error");
			if(error!=null){
          try {
            // valueOf throws on a name that is no constant. The trace is printed, status keeps its
            // previous value and messageError stays null, so no banner is shown.
            Constant.FetchingStatuses stat = Constant.FetchingStatuses.valueOf(error);
            this.setErrorMessage(stat);
          } catch (Exception e) {
              e.printStackTrace();
          }
				// status is null here when the error name did not parse.
				msupplier= ZalraNo.supplierAccount.getSupplierInError(supplier_name,status);
			}else msupplier= ZalraNo.supplierAccount.getSupplier(supplier_name);
			loge("ZalraNo.availableSupplier sup name:" + supplier_name);
			// Stored globally because initView and the sign-in click read
			// ZalraNo.availableSupplier rather than a local.
			ZalraNo.availableSupplier=ZalraNo.availableSuppliersController.getAvailableSupplier(supplier_name);
			loge("ZalraNo.availableSupplier:\n" + ZalraNo.availableSupplier);
			if(ZalraNo.availableSupplier!=null && ZalraNo.availableSupplier.getWebsites()!=null){
				supplier_creation_link =ZalraNo.availableSupplier. getWebsites().getLienCreationCompte();
				supplier_reset_link=ZalraNo.availableSupplier.getWebsites().getLienIdentifiantPerdu();
			}
		}
		// initActionBar must follow the argument handling, since the close-button look depends on
		// messageError and forUpdate.
		initActionBar(inflater,supplier_name);
		// The inflated root is itself the ViewAnimator. It is stored in the field before initView,
		// which looks up the error banner through the field rather than the parameter.
		viewAnimator=(ViewAnimator) inflater.inflate(R.layout.fragment_login_supplier, container, false);
		initView(viewAnimator);
		return viewAnimator;
	}

	/**
	 * Registers this fragment with the activity, shows the error banner if one is set, then builds
	 * the form fields, the help side and the footer, and wires the sign-in, reset and
	 * account-creation buttons.
	 */
	private void initView(ViewAnimator ll){
		//viewmanager
		((ActivityMainScreen)act).setViewAnimator(viewAnimator);
		// Registered statically, so the activity's back handling reaches onBackPressed here.
		ActivityMainScreen.setBacpress(this);
		WandiViewFlipper viewFlipper=(WandiViewFlipper)ll.findViewById(R.id.login_form);
		((ActivityMainScreen) act).setViewFlipper(viewFlipper);
		//formulaires
		LinearLayout formContainer = (LinearLayout) ll.findViewById(R.id.login_form_container);
		formContainerAide = (RelativeLayout) ll.findViewById(R.id.login_form_container2);
		//le textview d'aide
		TextView helpHeader = (TextView) ll.findViewById(R.id.textViewHelp);
		helpHeader.setText(getString(R.string.help_supplier_login, supplier_name));
		helpHeader.setTextColor(act.getResources().getColor(R.color.menu_gris));
		//ProgressBar
		progress = (ProgressBar) ll.findViewById(R.id.progress);
		if (messageError !=null) {
			RelativeLayout errorLayout = (RelativeLayout) viewAnimator.findViewById(R.id.RelativeLayoutErrorMessage);
			visible(errorLayout, "errorLayout");
			errorLayout.setBackgroundColor(ColorError);
			TextView errorMessage = (TextView) errorLayout.findViewById(R.id.textViewErrorMessage);
			errorMessage.setText(messageError);
			ImageView messageErrorImageView = (ImageView) errorLayout.findViewById(R.id.ImageViewErrorMessage);
			// Yellow (incorrect credentials) keeps the icon. Any other colour hides it and pins
			// the message to the left edge, vertically centred, with a 10 px margin.
			if(ColorError==getResources().getColor(R.color.menu_jaune)){visible(messageErrorImageView, "messageErrorImageView");}
			else{
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				p.addRule(RelativeLayout.CENTER_VERTICAL);
				p.leftMargin=10;
				errorMessage.setLayoutParams(p);
				gone(messageErrorImageView, "messageErrorImageView");
			}
			Button errorButton = (Button) ll.findViewById(R.id.buttonErrorMessage);
			errorButton.setBackgroundResource(btnErrorSelector);
			// In onClick this button sends a delete request for the account.
			errorButton.setOnClickListener(this);
		} else logi("message error = null");
		// A supplier missing from the catalogue gives an empty list, so no fields are built and
		// mNext stays null.
		ArrayList<Form> mWidget=ZalraNo.availableSupplier!=null?ZalraNo.availableSupplier.getForm():new ArrayList<Form>();
		//variables
		listParamReq0=new ArrayList<String>();
		listParamReq1=new ArrayList<String>();
		listParamReq2=new ArrayList<String>();
		listParamReq3=new ArrayList<String>();
		SegmentedRadioGroup segmentText = (SegmentedRadioGroup)ll.findViewById(R.id.segment_text);
		form_viewpager= (CustomViewPager) ll.findViewById(R.id.form_viewpager);
		form_viewpager_aide= (CustomViewPager) ll.findViewById(R.id.form_viewpager_aide);
		//multipage : un formulaire par offre (mobile, adsl, tout)
		mNext=mWidget.isEmpty()?null:mWidget.get(0).getNext();
		if(mNext!=null){
			visible(segmentText,"segmentText");
			segmentText.setOnCheckedChangeListener(this);
			form_adsl=mNext.getOrange_adsl();
			form_all=mNext.getOrange_all();
			form_mobile=mNext.getOrange_mobile();
		}
		Iterator<Form> iterator;
		if(mNext==null){ // un seul formulaire
			// Help bubble ids start at 90 and chain. The first is placed below the help header,
			// and each later one below id-1; for example, the third bubble gets id 92 and sits
			// below 91.
			int firstWidj=90;
			for (Form form : mWidget){
				if (!form.getWidget().equals("checkbox")) listParamReq0.add(form.getName()==null?"":form.getName()); //list of mandatory params
				// Single-form mode does not use the pager.
				gone(form_viewpager,"form_viewpager");
				// Inputs are inserted before the last three children of the container, so they
				// stack above those in form order. Checkbox entries get no input here, and so no
				// name just above.
				if (!form.getWidget().equals("checkbox")) formContainer.addView(getWidget(form, formContainer.getChildCount() - 3, 0),formContainer.getChildCount() - 3);
				if (form.getLabel() != null) {
					// Bubble width is 400 scaled by ViewUtils.scalePX for the device.
					RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams((int) ViewUtils.scalePX(act,400), RelativeLayout.LayoutParams.WRAP_CONTENT);
					View vue= getWidgetHelp(form);
					if(firstWidj==90) p.addRule(RelativeLayout.BELOW,R.id.textViewHelp);
					else p.addRule(RelativeLayout.BELOW,firstWidj-1);
					p.setMargins(0, 10, 0, 10);
					vue.setId(firstWidj);
					++firstWidj;
					vue.setLayoutParams(p);
					formContainerAide.addView(vue, formContainerAide.getChildCount());}
			}
			// The footer is anchored below the container's current last child, which
			// getWidgetHelpFooter finds from the child count passed here.
			formContainerAide.addView(getWidgetHelpFooter(formContainerAide.getChildCount()), formContainerAide.getChildCount());
		}else{//scinder les next en views
			// Position of a field within its page, passed to getWidget for its top margin.
			int pos=0;
			// layout1 to layout3 hold the inputs for mobile, adsl and all; layout11 to layout33
			// hold the matching help bubbles.
			LinearLayout layout1=new LinearLayout(act);
			LinearLayout layout2=new LinearLayout(act);
			LinearLayout layout3=new LinearLayout(act);
			LinearLayout layout11=new LinearLayout(act);
			LinearLayout layout22=new LinearLayout(act);
			LinearLayout layout33=new LinearLayout(act);
			//
			iterator=form_mobile.iterator();
			while(iterator.hasNext()){
				Form form=iterator.next();
				// Page 1 makes getWidgetEditText store the input in mWidgetViews1.
				layout1.addView(getWidget(form,pos,1));
				// In multipage mode each form gets its input and its name, labelled or not.
				listParamReq1.add(form.getName() == null ? "" : form.getName());
				if (form.getLabel() != null) {
					layout11.addView(getWidgetHelp(form),layout11.getChildCount());}
				++pos;
			}
			//
			pos=0;iterator=form_adsl.iterator();
			while(iterator.hasNext()){
				Form form=iterator.next();
				layout2.addView(getWidget(form,pos,2));
				listParamReq2.add(form.getName() == null ? "" : form.getName());
				if (form.getLabel() != null) {
					layout22.addView(getWidgetHelp(form),layout22.getChildCount());}
				++pos;
			}
			//
			pos=0;iterator=form_all.iterator();
			while(iterator.hasNext()){
				Form form=iterator.next();
				layout3.addView(getWidget(form,pos,3));
				listParamReq3.add(form.getName() == null ? "" : form.getName());
				if (form.getLabel() != null) {
					layout33.addView(getWidgetHelp(form),layout33.getChildCount());}
				++pos;
			}
			//setup viewpager
			ArrayList<LinearLayout> mespages=new ArrayList<LinearLayout>();
			ArrayList<LinearLayout> mespages_aide=new ArrayList<LinearLayout>();
			mespages.add(layout1);mespages.add(layout2);mespages.add(layout3);
			mespages_aide.add(layout11);mespages_aide.add(layout22);mespages_aide.add(layout33);
			// Both pagers get pages in the order mobile, adsl, all, which onCheckedChanged relies
			// on when it maps buttons to items 0, 1 and 2.
			PagerAdapter mPagerAdapter = new ScreenSlidePagerAdapter(((ActivityMainScreen) act).getSupportFragmentManager(),mespages);
			PagerAdapter mPagerAdapterAide = new ScreenSlidePagerAdapter(((ActivityMainScreen) act).getSupportFragmentManager(),mespages_aide);
			form_viewpager.setAdapter(mPagerAdapter);
			form_viewpager_aide.setAdapter(mPagerAdapterAide);
			// In multipage mode the footer is added to formContainerAide as well, below its last
			// existing child.
			formContainerAide.addView(getWidgetHelpFooter(formContainerAide.getChildCount()), formContainerAide.getChildCount());
		}
		//connexion
		btnSignIn = (Button) ll.findViewById(R.id.sign_in_button);
		btnSignIn.setOnClickListener(this);
		Button btnResetPass = (Button) ll.findViewById(R.id.button_reset_pass);
		// Each link button is hidden when its link is null or empty, and otherwise gets the click
		// listener.
		if(supplier_reset_link==null||supplier_reset_link.isEmpty())gone(btnResetPass,"btnResetPass");
		else btnResetPass.setOnClickListener(this);
		Button btnRetrieve = (Button) ll.findViewById(R.id.button_site_client);
		if(this.supplier_creation_link==null||supplier_creation_link.isEmpty())gone(btnRetrieve,"btnRetrieve");
		else btnRetrieve.setOnClickListener(this);
	}

  /**
   * Returns the current value and then increments, so successive calls give consecutive ids.
   */
  private int getNewId(){
    return newId++;
  }
	/**
	 * bulle d'aide d'un champ du formulaire (libellé + tooltip)
	 */
	private View getWidgetHelp(Form form){
    //vue inter 1
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Builds a bubble with the label (lock icon) on top and the tooltip beneath it. The label
		// needs an id from getNewId so the tooltip's BELOW rule can refer to it.
		params.setMargins(10, 25, 10, 5);
		RelativeLayout rl=new RelativeLayout(act);
		rl.setMinimumWidth((int) ViewUtils.scalePX(act,380));
		rl.setLayoutParams(params); rl.setBackgroundResource(R.drawable.background_bull);
    //vue inter2
		TextView tv=new TextView(act);tv.setText(form.getLabel());tv.setId(getNewId());tv.setShadowLayer(2, -1, 2, getColor(R.color.white));
    tv.setTextAppearance(act, R.style.TextAppearanceOrangeLarge);
		tv.setPadding(30, 15, 15, 5);tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock, 0, 0, 0);tv.setCompoundDrawablePadding(10);
    rl.addView(tv);
		//vue inter2
		TextView tv2=new TextView(act);RelativeLayout.LayoutParams p= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.BELOW,tv.getId());
    tv2.setLayoutParams(p);
		tv2.setPadding(30, 5, 15, 15);tv2.setText(form.getTooltip());tv2.setTextColor(act.getResources().getColor(R.color.menu_gris));
		rl.addView(tv2);
		return rl;
	}

	/**
	 * i is the help container's current child count and the footer is added at index i, so child
	 * i-1 is the last existing child; the container must already hold at least one child.
	 */
	private View getWidgetHelpFooter(int i){
		RelativeLayout ll=new RelativeLayout(act);
		ll.setBackgroundResource(R.drawable.background_gallery_rounded_container);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		ll.setPadding(0,15,0,5);
		// That child gets id 999, replacing any id it had, so the footer's BELOW rule at the end
		// can refer to it.
		formContainerAide.getChildAt(i-1).setId(999);
		RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams((int) ViewUtils.scalePX(act, 400), RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Multipage mode adds 10 scaled side margins; single-form mode only a top margin.
		if(mNext==null) p.setMargins(0,(int) ViewUtils.scalePX(act,10),0,0); else p.setMargins((int) ViewUtils.scalePX(act,10),(int) ViewUtils.scalePX(act,10),(int) ViewUtils.scalePX(act,10),0);

		TextView tv=new TextView(act);
		tv.setText(R.string.confidentialit_et_s_curit_);
		tv.setShadowLayer(1, 0, 1, getColor(R.color.black));
		tv.setTextAppearance(act, R.style.TextAppearancePreferenceLarge);
		tv.setTextColor(act.getResources().getColor(R.color.menu_vert));
		tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coffre, 0, 0, 0);tv.setCompoundDrawablePadding(10);tv.setPadding(10,15,5,10);
		RelativeLayout.LayoutParams p1= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);p1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tv.setLayoutParams(p1);
		// Fixed ids 963, 964 and 965 chain the title, the text and the logo row vertically inside
		// the footer.
		tv.setId(963);
		ll.addView(tv);
		//
		TextView tv2=new TextView(act);
		tv2.setText(R.string.zalrano_s_engage);
		tv2.setTextColor(act.getResources().getColor(R.color.menu_gris));
		tv2.setPadding(30,15,5,15);
		RelativeLayout.LayoutParams p2= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);p2.addRule(RelativeLayout.BELOW,963);
		tv2.setLayoutParams(p2);
    tv2.setId(964);
		ll.addView(tv2);
		//
		ImageView log1=new ImageView(act);
		log1.setImageResource(R.drawable.mcafee);
		//
		ImageView log2=new ImageView(act);
    log2.setImageResource(R.drawable.ssl);
		//
		LinearLayout mll=new LinearLayout(act);
		mll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		mll.setOrientation(LinearLayout.HORIZONTAL);
		mll.addView(log1);mll.addView(log2);
		ll.addView(mll);
		// Logo margins are set only after addView, because the LinearLayout gives each child its
		// default LinearLayout.LayoutParams when it is added.
		LinearLayout.LayoutParams mlp=(LinearLayout.LayoutParams) log1.getLayoutParams();mlp.setMargins(0,20,40,20);log1.setLayoutParams(mlp);
		mlp=(LinearLayout.LayoutParams) log2.getLayoutParams();mlp.setMargins(40,20,0,20);log2.setLayoutParams(mlp);
    // mll's parent is the RelativeLayout ll, so its earlier LinearLayout params are replaced by
    // RelativeLayout params carrying the BELOW and centring rules.
    RelativeLayout.LayoutParams p3= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);p3.addRule(RelativeLayout.BELOW,964);p3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    mll.setLayoutParams(p3); mll.setId(965);
		p.addRule(RelativeLayout.BELOW,formContainerAide.getChildAt(i-1).getId());
		ll.setLayoutParams(p);
		return ll;
	}

	/**
	 * Only "input" and "password" widgets produce a view; any other type returns null. The first
	 * field of a page in multipage mode gets an 8 scaled top margin, and a field at pos 5 gets 20.
	 * In single-form mode pos is the insertion index childCount-3.
	 */
	private View getWidget(Form form,int pos,int page){
		View view;
		if (form.getWidget().equals("input") || form.getWidget().equals("password")) {
			view= getWidgetEditText(form,page);
			//les margins
			LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.getLayoutParams();
			if(pos==0 && mNext!=null)params.topMargin =(int)ViewUtils.scalePX(act,8);
			else if (pos==5) params.topMargin =(int)ViewUtils.scalePX(act,20);
			view.setLayoutParams(params);
		} else view = null;
		return view;
	}

	/**
	 * Adds two validators, the supplier's regular expression with its error message and a
	 * non-empty check. Each input is also stored in the list for its page so checkParamsFor can
	 * find it; a page outside 0 to 3 stores it nowhere.
	 */
	private EditTextViewCustom getWidgetEditText(Form form,int page){
		EditTextViewCustom input = new EditTextViewCustom(act);
		input.addValidator(EditTextViewCustom.REGEXP, form.getError_message(), form.getValidation());
		input.addValidator(EditTextViewCustom.EMPTY,null,null);
		input.setEmptyErrorString("Erreur de saisie - Le champs " + form.getLabel() + " ne peut pas être vide");
		input.setErrorIcon(false);
		input.setHint(form.getLabel());
		input.setTextScaleX(1);
		input.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock,0,0,0);
		input.setCompoundDrawablePadding(10);
		if (form.getWidget().equals("password")) {
			input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Password fields are further set up by ViewUtils.setPassword.
			ViewUtils.setPassword(input);
		}
		//
		LinearLayout.LayoutParams layoutParams = getLayoutParams();
		layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
		input.setLayoutParams(layoutParams);
		//ranger le bousin dans la liste correspondante
		switch(page){
			case 0:mWidgetViews0.add(input);break;
			case 1:mWidgetViews1.add(input);break;
			case 2:mWidgetViews2.add(input);break;
			case 3:mWidgetViews3.add(input);break;
		}
		return input;
	}

	/**
	 * Returns a new instance each call, so callers can change gravity without affecting other
	 * fields; margins are 20dp on the sides and 10dp below.
	 */
	private LinearLayout.LayoutParams getLayoutParams() {
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int) ViewUtils.scaleDP(act, 20f), 0, (int) ViewUtils.scaleDP(act, 20f), (int) ViewUtils.scaleDP(act, 10f));
		return layoutParams;
	}

	/**
	 * Returns "not found" when there is no account or it has no status. Callers compare the result
	 * with "CredentialsIncorrect".
	 */
	private String getSupStat(){
		String status="not found";
		if(msupplier!=null){
			if (msupplier.getStatus()!=null)status = msupplier.getStatus();
		}
		return status;
	}

	/**
	 * The close button reads "close" for CredentialsIncorrect errors, shows a menu icon for other
	 * errors, reads "back" when updating, and reads "close" otherwise.
	 */
	private void initActionBar(LayoutInflater inflater,String supplier_name) {
		currentTitle=supplier_name;
		RelativeLayout customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
		// attacher le listener
		abTitle = (TextView) customView.findViewById(R.id.title);
		abTitle.setText(supplier_name);
		closeBtn = (Button) customView.findViewById(R.id.btn_menu);
		if(messageError!=null){
			//close/menu button
			loge("status:"+getSupStat());
			if("CredentialsIncorrect".equals(getSupStat())){
				closeBtn.setBackgroundResource(R.drawable.btn_empty);
				closeBtn.setText(R.string.fermer);
			}else{
				closeBtn.setBackgroundResource(R.drawable.btn_menu);
				closeBtn.setText("");
			}
		}else if(forUpdate){
			closeBtn.setBackgroundResource(R.drawable.btn_back);
			closeBtn.setText(R.string.retour);
			closeBtn.setPadding(15,0,0,5);
			closeBtn.setGravity(Gravity.CENTER);
		}else{
			closeBtn.setBackgroundResource(R.drawable.btn_empty);
			closeBtn.setText(R.string.fermer);
		}
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {closeBtnAction(v);}
		});
		//help
		helpbtn = (Button) customView.findViewById(R.id.btn_info);
		helpbtn.setBackgroundResource(R.drawable.btn_help);
		helpbtn.setOnClickListener(new View.OnClickListener() {
			// Switching to the help side always makes the close button read "close", hides the
			// help button and retitles the bar; onBackPressed restores these.
			@Override public void onClick(View v) {
				closeBtn.setBackgroundResource(R.drawable.btn_empty);closeBtn.setText(R.string.fermer);
				AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
				ViewUtils.hideKeyboard(act, v);
				gone(v, "helpbtn");
				abTitle.setText(R.string.aide);
				closeBtn.setPadding(5,0,0,5);
			}
		});
		setActionBarView(customView);
	}

	/**
	 * On the form side with no error, it returns to the bills screen when updating or to the
	 * add-supplier screen otherwise. With a CredentialsIncorrect error it shows this supplier's
	 * bills, and with any other error it toggles the menu. On the help side, onBackPressed runs
	 * while that side is still displayed, so its own close branch does not fire, and the animator
	 * then flips back.
	 */
	private void closeBtnAction(View v){
		ViewUtils.hideKeyboard(act, v);
		if (viewAnimator.getDisplayedChild() == 0) {
			if(messageError ==null){
				// The shared add-supplier fragment is created on first use.
				if(FragmentMenu.mFragAddSupplier ==null)FragmentMenu.mFragAddSupplier =new FragmentAddSupplier();
				if(forUpdate){
					FragmentMenu.mFragMyBills.setContractObject(null);
					logi("MyBills.setFilter from closebtnclic ");
					FragmentMenu.mFragMyBills.setFilter(currentTitle, msupplier, 0);
					FragmentMenu.mFragMyBills.setFlipped();
					changeFragment(R.id.main_frame, FragmentMenu.mFragMyBills, "FragmentMyBills", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				}else changeFragment(R.id.main_frame, FragmentMenu.mFragAddSupplier, "FragmentAddSupplier", R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
			}else if("CredentialsIncorrect".equals(getSupStat()))FragmentMenu.mFragMenu.showBillFor(currentTitle, true);
			else FragmentMenu.mFragMenu.toggle("FragmentLoginSupplier closeBtnAction");

		} else {
			onBackPressed();
			AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
		}
	}

	/**
	 * Sign-in rebuilds params from scratch, adds the supplier identifier, then validates and sends
	 * only if every field passes; otherwise the progress bar is hidden again.
	 */
	@Override
	public void onClick(View vue) {
		switch (vue.getId()) {
			case R.id.sign_in_button:
				visible(progress, "progress");
				params=new RequestParams();
				currentUser = null;
				currentPass = null;
				// An account whose supplier left the catalogue sends its own supplier identifier.
				String supplier=ZalraNo.availableSupplier!=null?ZalraNo.availableSupplier.getIdentifier():msupplier.getSupplier();
				params.add("supplier", supplier);
				logi("supplier:" + supplier);
				if (checkParams(params)) {
					updateSupplier();
				} else {
					gone(progress, "progress");
					currentUser = null;
					currentPass = null;
				}
				ViewUtils.hideKeyboard(act, vue);
				break;
			case R.id.button_reset_pass:
				IntentTools.openSite(act, supplier_reset_link);
				break;
			case R.id.buttonErrorMessage:
				visible(progress, "progress");
				try {logi("supplier_name:" + supplier_name);
					logi("status:" + status);
					// Deletes the stored account by its identifier. Any exception is printed and
					// no request is sent.
					ZalraNoRestClient.deleteSupplier(this, act, msupplier.getIdentifier());
				}catch (Exception e){e.printStackTrace();}
				break;
			case R.id.button_site_client:
				IntentTools.openSite(act,supplier_creation_link);
				break;
			default:
				logi("default click event");
				break;
		} //end switch
	}

	/**
	 * An update sends only the account identifier, found by the title (the supplier name), and the
	 * first and last field values. A new login sends the whole params built by checkParams.
	 */
	private void updateSupplier(){
		if (forUpdate) {
			logi("for update: "+currentTitle);
			try{ZalraNoRestClient.updateSupplier(this, act,ZalraNo.supplierAccount.getSupplier(currentTitle).getIdentifier(),currentUser,currentPass );
			} catch (Exception e) {e.printStackTrace();isnull(ZalraNo.supplierAccount.getSupplier(currentTitle), "ZalraNo.supplierAccount.getSupplier(currentTitle)");}
		} else {
			logi("not for update");
			ZalraNoRestClient.loginSupplier(this, act, params);
		}
	}

	/**
	 * Maps a page number to its list of inputs; any value outside 0 to 3 falls back to the
	 * single-form list.
	 */
	private ArrayList<View> getListOfViewToCheck(int page){
		ArrayList<View> result;
		switch(page){
			case 0:result=mWidgetViews0;break;
			case 1:result=mWidgetViews1;break;
			case 2:result=mWidgetViews2;break;
			case 3:result=mWidgetViews3;break;
			default:result=mWidgetViews0;break;
		}
		return result;
	}

	/**
	 * Same mapping as getListOfViewToCheck, for parameter names.
	 */
	private ArrayList<String> getListOfParam(int page) {
		ArrayList<String> result;
		switch(page){
			case 0:result=listParamReq0;break;
			case 1:result=listParamReq1;break;
			case 2:result=listParamReq2;break;
			case 3:result=listParamReq3;break;
			default:result=listParamReq0;break;
		}
		return result;
	}

	/**
	 * Walks the page's views in order. The first input sets currentUser and each later one
	 * overwrites currentPass, so with three fields currentPass ends as the third. isValid is
	 * called before the && so every field is validated even after one fails. Example: two fields,
	 * the first valid and the second empty, gives true then false, adds both params and returns
	 * false. i counts every view, keeping it aligned with the name list.
	 */
	private Boolean checkParamsFor(RequestParams params,int i,Boolean valid,int currentPage){
		for (View view : getListOfViewToCheck(currentPage)) {
			if (view instanceof EditTextViewCustom) {
				EditTextViewCustom mEdit = (EditTextViewCustom) view;
				//les variables nécéssaires au montage de la valeur d'update
				if(currentUser ==null)currentUser =mEdit.getText().toString();
				else currentPass =mEdit.getText().toString();
				//check des params
				valid = mEdit.isValid() && valid;
				params.add(getListOfParam(currentPage).get(i), mEdit.getText().toString());
				logi(getListOfParam(currentPage).get(i) + "| valid:" + valid);
			}
			++i;
		}
		return valid;
	}
	/**
	 * Validate inputs from a {@link EditTextViewCustom} collection .
	 * @return True if all the custom created fields are valid.
	 */
	private boolean checkParams(RequestParams params) {
		//data check
		int i=0;
		// The switch from page 0 to 1 is stored in the field, so it persists for later sign-ins.
		Boolean valid = true;
		if(mNext!=null && this.currentPage==0)this.currentPage=1;
		return checkParamsFor(params,i,valid,this.currentPage);
	}

	/**
	 * Only the login request shows the modal progress dialog.
	 */
	@Override
	public void onRequestStart(String requestType) {
		logi(requestType);
		if("request_login_supplier".equals(requestType)) Dialogs.showProgressDialog(act,"Chargement","Chargement en cours");
	}

	@Override
	public void onRequestFinish(String requestType) {logi(requestType);}

	/**
	 * When an error body is present, ErrorsController parses it into error objects; without one
	 * merr stays null.
	 */
	@Override
	public void onRequestFailure(String requestType,Throwable e,String errorResponse) {
		loge(requestType+"\n"+errorResponse);
    ErrorJsons merr = null;
    if(errorResponse!=null){
  		ErrorsController errorCtrl = new ErrorsController(errorResponse);
  		merr = errorCtrl.getmErrors();
    }
		// For a login request, a failure that yields no error object (no answer, or an answer
		// that is no error body) shows the generic error message.
		if("request_login_supplier".equals(requestType)){
			Dialogs.hideProgressDialog();
			// Shows the first error message listed under "supplier", after a fixed prefix.
			if(merr!=null)Dialogs.showAlertDialog(act,R.string.erreur,"2131362079: "+merr.get("supplier").get(0).getMessage(),null);
			else{
				Dialogs.showAlertDialog(act,R.string.erreur,R.string.une_erreur_est_survenue,null);
				gone(progress,"progress");
			}
		} else if ("request_supplier_delete".equals(requestType)) {
			Dialogs.hideProgressDialog();
			// A failed deletion, with or without an error body, deleted nothing.
			Dialogs.showAlertDialog(act,R.string.erreur,R.string.une_erreur_est_survenue,null);
			gone(progress,"progress");
		}else if ("request_supplier_update".equals(requestType)) {
			gone(progress,"progress");
			FragmentMenu.updateMenu(true);
		}
	}

	/**
	 * The progress bar is hidden first for every request type. A login refreshes the menu and goes
	 * to the add-supplier screen unless it is already visible. An update goes to the bills screen
	 * and queues a menu display after the next document refresh. A delete hands the account and
	 * progress bar to SupplierAccountController to remove its bills.
	 */
	@Override
	public void onRequestSuccess(String requestType,int statusCode,String response) {
		logi(requestType+"\n"+response);
		gone(progress,"progress");
		if("request_login_supplier".equals(requestType)){
			FragmentMenu.updateMenu(false);
			if(!FragmentMenu.mFragAddSupplier.isVisible())changeFragment(R.id.main_frame, FragmentMenu.mFragAddSupplier, "FragmentAddSupplier", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			Dialogs.hideProgressDialog();
			Dialogs.showAlertDialog(act, R.string.felicitation,R.string.facture_bientot_dispo,null);
		} else if ("request_supplier_update".equals(requestType)){
			actionForSupplierLoginAndUpdate(requestType);
			FragmentMenu.mFragMenu.addCommandToDoAfterDocumentRefresh(new ShowMenuCommand());
			FragmentMenu.updateMenu(true);
		}else if ("request_supplier_delete".equals(requestType)) {
			SupplierAccountController.DeleteAllBillsFor(act, msupplier,progress);
		}
		// The keyboard is hidden through the sign-in button's window, whichever request finished.
		ViewUtils.hideKeyboard(act, btnSignIn);
	}

	@Override
	public void onReceiveDataSuccess(String requestType,int statusCode,byte[] binaryData) {}

	/**
	 * Closes any progress dialog and tells the user a connection is needed.
	 */
	@Override public void onInternetConnexionNotFound(String requestType) {
		Dialogs.hideProgressDialog();
		NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
	}

	@Override
	public void onProgress(String requestType, int current, int total) {}

	/**
	 * Used after a successful update: it clears the selected contract and opens the bills screen
	 * filtered on the "my accounts" title.
	 */
	private void actionForSupplierLoginAndUpdate(String requestType){
		Dialogs.hideProgressDialog();
		Dialogs.showAlertDialog(act, R.string.felicitation,R.string.facture_bientot_dispo,null);
		FragmentMenu.mFragMyBills.setContractObject(null);
		logi("setFilter From onRequestSuccess log sup " + requestType);
		FragmentMenu.mFragMyBills.setFilter(getActivity().getString(R.string.mes_comptes), null, 0);
		changeFragment(R.id.main_frame, FragmentMenu.mFragMyBills, "FragmentMyBills", FragmentTransaction.TRANSIT_FRAGMENT_FADE);
	}

	/**
	 * Buttons one, two and three select pages 1, 2 and 3 and move both pagers together to items 0,
	 * 1 and 2. Any other id sets page 1 without moving the pagers.
	 */
	@Override
	public void onCheckedChanged(RadioGroup view, int id) {
		switch(id){
			case R.id.button_one:loge("button_one");
				currentPage=1;form_viewpager.setCurrentItem(0);form_viewpager_aide.setCurrentItem(0);break;
			case R.id.button_two:loge("button_two");
				currentPage=2;form_viewpager.setCurrentItem(1);form_viewpager_aide.setCurrentItem(1);break;
			case R.id.button_three:loge("button_three");
				currentPage=3;form_viewpager.setCurrentItem(2);form_viewpager_aide.setCurrentItem(2);break;
			default:currentPage=1;break;
		}
	}

	/**
	 * Maps a fetch status to banner colour, message and delete-button drawable. No-credentials and
	 * initial temporary or permanent errors use grey with the "enter or delete" text; both
	 * incorrect-credential statuses use yellow. status is stored before the switch, so an
	 * unmatched status is still kept while messageError stays unset. It is called from
	 * onCreateView, where getColor and getString have an attached fragment.
	 */
	public void setErrorMessage(Constant.FetchingStatuses _status){
		status =_status;
		switch (_status) {
			case NoCredentialsEntered:
				ColorError= getColor(R.color.menu_gris);
				messageError = getString(R.string.saisir_vos_identifiants_ou_supprimer_ce_compte);
				btnErrorSelector=R.drawable.button_suppression_noir_selector;
				break;
			case InitialCredentialsIncorrect:
				ColorError= getColor(R.color.menu_jaune);
				messageError = getString(R.string.identifiants_incorrects_);
				btnErrorSelector=R.drawable.button_suppression_jaune_selector;
				break;
			case InitialTemporaryError:
				ColorError= getColor(R.color.menu_gris);
				messageError = getString(R.string.saisir_vos_identifiants_ou_supprimer_ce_compte);
				btnErrorSelector=R.drawable.button_suppression_noir_selector;
				break;
			case InitialPermanentError:
				ColorError= getColor(R.color.menu_gris);
				messageError = getString(R.string.saisir_vos_identifiants_ou_supprimer_ce_compte);
				btnErrorSelector=R.drawable.button_suppression_noir_selector;
				break;
			case CredentialsIncorrect:
				ColorError= getColor(R.color.menu_jaune);
				messageError = getString(R.string.identifiants_incorrects_);
				btnErrorSelector=R.drawable.button_suppression_jaune_selector;
				break;
			default:
				logi("problème sur setErrorMessage:"+status);
				break;
		}
	}

	/**
	 * Restores the action bar after the help side, using the same close-button rules as
	 * initActionBar. In the no-error, non-update case the "close" look set by the help button is
	 * kept. It shows the help button again and restores the title, and when the form side is
	 * displayed it acts like the close button.
	 */
	@Override
	public void onBackPressed() {
		if(messageError!=null) {
			//close/menu button
			if ("CredentialsIncorrect".equals(getSupStat())) {
				closeBtn.setBackgroundResource(R.drawable.btn_empty);
				closeBtn.setText(R.string.fermer);
			} else {
				closeBtn.setBackgroundResource(R.drawable.btn_menu);
				closeBtn.setText("");
			}
		}else if(forUpdate){
				closeBtn.setBackgroundResource(R.drawable.btn_back);
				closeBtn.setText(R.string.retour);
		}
		visible(helpbtn, "helpbtn");
		abTitle.setText(currentTitle);
		if (viewAnimator.getDisplayedChild() == 0) closeBtnAction(closeBtn);
	}
}
