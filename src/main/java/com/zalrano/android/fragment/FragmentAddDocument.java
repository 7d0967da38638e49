/*
 * Adds a document image and uploads it. On creation the fragment launches either the system image
 * picker or the camera, chosen by the value given to setSource. ObtainCroppedImage then crops the
 * result in the background, proposes a file name and shows a preview with a save button. Saving
 * writes the bitmap as a PNG in the app's documents folder and sends it with
 * ZalraNoRestClient.sendBill. The IRequest callbacks drive the progress bar, show a failure toast,
 * or queue a document-list refresh through FragmentMenu. Cancel, back and a cancelled pick all
 * return to the document list.
 */
package com.zalrano.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrano.android.ZalraNoRestClient;
import com.zalrano.android.R;
import com.zalrano.android.activit.ActivityMainScreen;
import com.zalrano.android.command.DocumentListCommand;
import com.zalrano.android.custom.IBacpress;
import com.zalrano.android.custom.OnEnterEditorActionHideKeyboard;
import com.zalrano.android.custom.PhotoUtils;
import com.zalrano.android.intface.IRequest;
import com.prirara.customview.widget.text.EditTextViewCustom;
import com.prirara.system.Information;
import com.prirara.tools.BitmapTools;
import com.prirara.tools.FileTools;
import com.prirara.tools.IntentTools;
import com.prirara.tools.NotificationTools;
import com.prirara.tools.TimeTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FragmentAddDocument extends FragmentZalraNoBase implements View.OnClickListener, IRequest, IBacpress {

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	public static final int SELECT_PHOTO = 100;
	public static final int TAKE_PHOTO = 200;
	private ImageView imageFromGallery;
	private EditTextViewCustom editTextFilename;
	private Button saveFromGallery;
	private Bitmap yourSelectedImage;
	private File docDir;
	private File monImage;
	private String fileNameImage;
	private String pathImage;
	/**
	 * Extension, with its dot, of the proposed file name. It is appended when the user's name has
	 * no extension.
	 */
	private String extSav;
	private ProgressBar progress;
	/**
	 * 0 opens the image picker and 1 opens the camera; addFrom starts nothing for any other value.
	 */
	private int mSource = 0;
	public static final String TAG = "FragmentAddDocument";
	/**
	 * Static, so the guard against starting a second save is shared by every instance of this
	 * fragment.
	 */
	private static boolean saving = false;
	private RelativeLayout RelativeLayoutSave;
/**
 * Kept so ObtainCroppedImage can rebuild the action bar after onCreateView has returned.
 */
private	LayoutInflater	mInflater;
	public FragmentAddDocument() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_add_document, container, false);
		mInflater=inflater;
		initView(layout);
		// Starts with the plain back layout. After a successful crop the bar is rebuilt with the
		// "Enregistrer" title and the other layout.
		initActionBar(inflater, "Ajouter un document", false);
		docDir = new File(Information.getDataSdDirectory(act), "documents");
		addFrom(mSource);
		// Registers this fragment as the activity's back handler, so back returns to the document
		// list.
		ActivityMainScreen.setBacpress(this);
		return layout;
	}

	private void initView(RelativeLayout layout) {
		imageFromGallery = (ImageView) layout.findViewById(R.id.imageFromGallery);
		RelativeLayoutSave = layout;
		saveFromGallery = (Button) layout.findViewById(R.id.buttonSaveFromGallery);
		saveFromGallery.setOnClickListener(this);
		editTextFilename = (EditTextViewCustom) layout.findViewById(R.id.editTextFileName);
		editTextFilename.setOnEditorActionListener(new OnEnterEditorActionHideKeyboard(EditorInfo.IME_ACTION_DONE));
		char[] cs= new char[]{'<','>',':','"','/','\\','|','?','*'};

		progress = (ProgressBar) layout.findViewById(R.id.progress);
		// Pans the window instead of resizing it and shows the keyboard, so the file-name field
		// stays in view.
		act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	private void initActionBar(LayoutInflater inflater, String title, boolean undoBtn) {
		RelativeLayout customView;
		if(undoBtn) {
			customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back_btn, null);
			invisible(customView.findViewById(R.id.btn_info), "btn_info");
		} else
			customView = (RelativeLayout) inflater.inflate(R.layout.actionbar_custom_back, null);

		// In both layouts the menu button becomes a cancel button. Its clicks go to onClick, which
		// returns to the document list.
		$(customView.findViewById(R.id.btn_menu))
			.setBackgroundResource(R.drawable.btn_empty)
			.setText(getString(R.string.annuler))
			.setOnClickListener(this)
			;


		TextView tv = (TextView) customView.findViewById(R.id.title);
		tv.setText(title);

		setActionBarView(customView);
	}

	public void addFrom(int source) {
		if (source == 0) {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, SELECT_PHOTO);
		} else if (source == 1) {
			// The camera writes into this file, which is named with the current time and created
			// first. If createNewFile throws, only the stack trace is printed and the camera is
			// not launched.
			monImage = new File(docDir,"image_" + TimeTools.getCurrentTime() + ".jpg");
			try {
				monImage.createNewFile();
				if (IntentTools.isIntentAvailable(act, android.provider.MediaStore.ACTION_IMAGE_CAPTURE)) {
					Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					if (monImage != null) {
						// EXTRA_OUTPUT tells the camera app to write the full image into monImage.
						// The TAKE_PHOTO result reads that same file.
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(monImage));
					}
					startActivityForResult(takePictureIntent, TAKE_PHOTO);
				} else {
					NotificationTools.toastc(getActivity(), "Votre appareil n'a pas la possibilité de prendre des photos");
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_menu:
			showDocumentList();
			break;
		case R.id.buttonSaveFromGallery:
			if (TextUtils.isEmpty(editTextFilename.getText().toString())) {
				NotificationTools.toastl(act, R.string.nom_de_fichier_necessaire);

			} else {
				// Keeps the typed name when it contains a dot followed by at least one character.
				// Otherwise extSav is appended: "facture" with extSav ".jpg" becomes
				// "facture.jpg", while "scan.pdf" is kept as typed.
				if(editTextFilename.getText().toString().contains(".")&& editTextFilename.getText().toString().substring(editTextFilename.getText().toString().indexOf(".")+1).length()>=1){
					saveTask();
				}else{
					editTextFilename.setText(editTextFilename.getText()+extSav);
					saveTask();
				}
			}
			break;
		default:
			break;
		}
	}

	private void saveTask() {
		// A tap while a save is running does nothing.
		if (!saving) {
			AsyncTask<Void, Void, Boolean> at = new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					saving = true;
					visible(progress, "progress");

					logi("saveTask onPreExecute() ");
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					// Writes the cropped bitmap as a PNG under the documents folder using the
					// typed name. monImage is replaced by the returned file, whose path and name
					// are then used for the upload.
					monImage = BitmapTools.saveBitmapToPngInFile(yourSelectedImage, docDir.getPath() + "/" + editTextFilename.getText().toString());
					pathImage = monImage.getPath();
					fileNameImage = monImage.getName();

					if(Information.isConnected(act)){
						ZalraNoRestClient.sendBill(FragmentAddDocument.this, act, fileNameImage, "image/png", monImage);
					}else{
						// doInBackground runs off the UI thread, so the toast and the switch back
						// to the list are posted to it.
						act.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
								showDocumentList();
							}
						});

					}

					return null;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					logi("saveTask onPostExecute() ");
					// Clearing the flag here lets the next tap start another save.
					saving = false;
				}
			};
			at.execute();
		}
	}

	/*
	 * TIRAGE DU CROP A L'ISSUE DU CHOIX DE L'IMAGE
	 */

	class ObtainCroppedImage extends AsyncTask<Void, Void, Boolean>
	{
		Uri selectedImage;
		private String tmpName;

		public ObtainCroppedImage(Uri Image)
		{
			selectedImage =Image;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			visible(progress, "progress");
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				// Cropping runs off the UI thread. The proposed name comes from the source's real
				// file name after cleaning, or from a timestamped name when that comes out empty.
				yourSelectedImage = PhotoUtils.cropImage(act, selectedImage);
				
				tmpName = PhotoUtils.getRealFileName(act, selectedImage);
				tmpName = PhotoUtils.cleanFileName(tmpName);
				if(TextUtils.isEmpty(tmpName)){
					tmpName="image_" + TimeTools.getCurrentTime() + ".png";
				}
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				// Any exception makes the task report false, which shows the "erreur" toast.
				return false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			gone(progress, "progress");
			if (result)
			{
				extSav = FileTools.getExtWithDot(tmpName);
				editTextFilename.setText(tmpName);
				visible(RelativeLayoutSave,"RelativeLayoutSave");
				imageFromGallery.setImageBitmap(yourSelectedImage);
				// Replaces the action bar with the save variant that has a cancel button and the
				// info button hidden.
				initActionBar(mInflater, "Enregistrer", true);
			}
			else
			{
				NotificationTools.toastc(act, "erreur");
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logi("onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		switch (requestCode) {
		case SELECT_PHOTO:
			logi("select photo:" + (resultCode == Activity.RESULT_OK ? "ok" : "nok"));
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns the chosen image's Uri in the result intent.
				new ObtainCroppedImage(data.getData()).execute();
			} else {
				showDocumentList();
			}
			break;
		case TAKE_PHOTO:
			logi("take photo:" + (resultCode == Activity.RESULT_OK ? "ok" : "nok"));
			if (resultCode == Activity.RESULT_OK) {
				// The camera result is read from the file passed as EXTRA_OUTPUT rather than from
				// the result intent.
				Uri muri=Uri.fromFile(monImage);
				logi(muri.toString());
				new ObtainCroppedImage(muri).execute();
			} else {
				showDocumentList();
			}
			break;
		default:
			break;
		}
	}

	private void showDocumentList() {
		logi("showDocumentList");
		// Goes through the static FragmentMenu.mFragMenu, which must already exist.
		FragmentMenu.mFragMenu.showListType(2);
	}

	@Override
	public void onBackPressed() {
		showDocumentList();
	}

	@Override
	public void onRequestStart(String requestType) {
		logi(requestType);
	}

	@Override
	public void onRequestFinish(String requestType) {
		logi(requestType);

		// Request callbacks may arrive off the UI thread, so hiding the progress bar is posted to
		// it.
		if ("request_bill_send".equals(requestType) && progress != null) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gone(progress, "progress");
				}
			});
		}
	}

	@Override
	public void onRequestFailure(String requestType, Throwable e, String errorResponse) {
		loge(requestType + "\n" + errorResponse);
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NotificationTools.toastc(act, "L'envoi du document a échoué");
			}
		});
		e.printStackTrace();
	}

	@Override
	public void onRequestSuccess(String requestType, int statusCode, String response) {
		logi(requestType + ":" + statusCode + "\n" + response);

		if ("request_bill_send".equals(requestType)) {
			
			// Queues a DocumentListCommand to run after the next document refresh, then calls
			// updateMenu(false).
			FragmentMenu.mFragMenu.addCommandToDoAfterDocumentRefresh(new DocumentListCommand());
			FragmentMenu.updateMenu(false);
			}
	}

	@Override
	public void onProgress(String requestType, int current, int total) {
		if ("request_bill_send".equals(requestType)) {
			// Multiplies in long so large byte counts cannot overflow int; 512000 of 1024000 gives
			// 50. Values above 100 are ignored.
			int prog = (int) (current * 100L / total);

			if (progress != null) {
				if (prog <= 100) {
					progress.setProgress(prog);
				}
			}
		}
	}

	@Override
	public void onReceiveDataSuccess(String requestType, int statusCode, byte[] binaryData) {
		logi(requestType + ":" + statusCode);
	}

	/**
	 * Must be called before onCreateView, because addFrom reads mSource there.
	 */
	public void setSource(int source) {
		mSource = source;
	}

	@Override
	public void onInternetConnexionNotFound(String requestType) {
		NotificationTools.toastc(act, R.string.une_connexion_internet_est_n_cessaire);
	}
}
