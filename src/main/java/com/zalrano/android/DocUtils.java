/*
 * Opens local files in other apps through ACTION_VIEW intents and writes byte arrays to disk.
 * loadDocument takes a MIME type from the file extension through getMimeType, and shows a toast
 * when the intent cannot be started. loadPdfFromStorage always uses the PDF type and, when no
 * viewer is installed, offers a dialog that leads to a store page. saveFile stands apart from the
 * other two and reports its outcome through its return value. All methods are static and keep no
 * state.
 */
package com.zalrano.android;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.prirara.debug.Logger;
import com.prirara.dialogsample.Dialogs;
import com.prirara.tools.FileTools;
import com.prirara.tools.NotificationTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("SetJavaScriptEnabled")
public class DocUtils {

	public static void loadDocument(String filePath,Context c){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			File file = new File(filePath);
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String ext = FileTools.getExt(filePath);
			String type = mime.getMimeTypeFromExtension(ext);
			String typeVerif=getMimeType(ext);
			Logger.logi(c,"ext:"+ext+" type:"+type+" verif:"+typeVerif);
			// After this check type holds typeVerif whether or not the references differ, so the
			// MimeTypeMap answer is only logged and type is never null here.
			if(type!=typeVerif)
				type=typeVerif;
			// getMimeType builds image types by appending the extension, so a "jpg" file yields
			// image/jpg; this rewrites it to the registered image/jpeg.
			if(type.equals("image/jpg"))
				type="image/jpeg";
			intent.setDataAndType(Uri.fromFile(file), type);
			try {
				c.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				NotificationTools.toastc(c, "Pas d'application capable d'ouvrir ce type de document trouvé sur le téléphone");
			}
	}
	
	public static String getMimeType(String ext){
		String mimetype="";
		if(ext.equalsIgnoreCase("apk"))
			mimetype="application/vnd.android.package-archive";
		else if(ext.equalsIgnoreCase("pdf"))
			mimetype="application/pdf";
		else if(ext.equalsIgnoreCase("csv") || ext.equalsIgnoreCase("xml") || ext.equalsIgnoreCase("htm") || ext.equalsIgnoreCase("html") || ext.equalsIgnoreCase("php"))
			mimetype="text/"+ext;
		else if(ext.equalsIgnoreCase("txt"))
			mimetype="text/plain";
		else if(ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("bmp"))
			mimetype="image/"+ext;
		else if(ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("wav") || ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("midi"))
			mimetype="audio/"+ext;
		else if(ext.equalsIgnoreCase("ogg"))
			mimetype="audio/x-ogg";
		else if(ext.equalsIgnoreCase("amr"))
			mimetype="audio/AMR";		
		else if(ext.equalsIgnoreCase("mpeg")) 
			mimetype="video/mpeg";	
		else if(ext.equalsIgnoreCase("3gp"))
			mimetype="video/3gpp";	
		else if(ext.equalsIgnoreCase("xlsx")) 
			mimetype="application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"; 
		else if(ext.equalsIgnoreCase("xltx")) 
			mimetype="application/vnd.openxmlformats-officedocument.spreadsheetml.template"; 
		else if(ext.equalsIgnoreCase("potx")) 
			mimetype="application/vnd.openxmlformats-officedocument.presentationml.template"; 
		else if(ext.equalsIgnoreCase("ppsx")) 
			mimetype="application/vnd.openxmlformats-officedocument.presentationml.slideshow";
		else if(ext.equalsIgnoreCase("pptx"))  
			mimetype="application/vnd.openxmlformats-officedocument.presentationml.presentation"; 
		else if(ext.equalsIgnoreCase("sldx")) 
			mimetype="application/vnd.openxmlformats-officedocument.presentationml.slide"; 
		else if(ext.equalsIgnoreCase("docx")) 
			mimetype="application/vnd.openxmlformats-officedocument.wordprocessingml.document"; 
		else if(ext.equalsIgnoreCase("dotx")) 
			mimetype="application/vnd.openxmlformats-officedocument.wordprocessingml.template"; 		
		else if(ext.equalsIgnoreCase("xlam")) 
			mimetype="application/vnd.ms-excel.addin.macroEnabled.12"; 
		else if(ext.equalsIgnoreCase("xlsb")) 
			mimetype="application/vnd.ms-excel.sheet.binary.macroEnabled.12"; 		
		else if(ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("dot")) 
			mimetype="application/msword"; 
		else if(ext.equalsIgnoreCase("docm")) 
			mimetype="application/vnd.ms-word.document.macroEnabled.12"; 
		else if(ext.equalsIgnoreCase("dotm")) 
			mimetype="application/vnd.ms-word.template.macroEnabled.12";	
		else if(ext.equalsIgnoreCase("xls")||ext.equalsIgnoreCase("xlt")||ext.equalsIgnoreCase("xla"))
			mimetype="application/vnd.ms-excel"; 
		else if(ext.equalsIgnoreCase("xlsm")) 
			mimetype="application/vnd.ms-excel.sheet.macroEnabled.12"; 
		else if(ext.equalsIgnoreCase("xltm")) 
			mimetype="application/vnd.ms-excel.template.macroEnabled.12";	
		else if(ext.equalsIgnoreCase("ppt")||ext.equalsIgnoreCase("pot")||ext.equalsIgnoreCase("pps")||ext.equalsIgnoreCase("ppa")) 
			mimetype="application/vnd.ms-powerpoint"; 
		else if(ext.equalsIgnoreCase("ppam")) 
			mimetype="application/vnd.ms-powerpoint.addin.macroEnabled.12"; 
		else if(ext.equalsIgnoreCase("pptm")) 
			mimetype="application/vnd.ms-powerpoint.presentation.macroEnabled.12"; 
		else if(ext.equalsIgnoreCase("potm")) 
			mimetype="application/vnd.ms-powerpoint.template.macroEnabled.12"; 
		else if(ext.equalsIgnoreCase("ppsm")) 
			mimetype="application/vnd.ms-powerpoint.slideshow.macroEnabled.12";
		else mimetype="*/*";
		return mimetype;
	}
	
	/**
	 * Opens filePath in a PDF viewer; when the file does not exist the method returns without any
	 * feedback to the user.
	 */
	public static void loadPdfFromStorage(final Context c,String filePath){
		Logger.logi(c,"loadPdfFromStorage");
		File file = new File(filePath);
		if (file.exists()) {
			Uri path = Uri.fromFile(file);
			Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setDataAndType(path, "application/pdf");
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try {
				c.startActivity(objIntent);

			} catch (ActivityNotFoundException e) {
				// Only a missing handler is caught here; the dialog's positive button sends the
				// user to a store listing for a PDF reader and the negative button does nothing.
				e.printStackTrace();
				Dialogs.showAlertDialog(c, R.string.pas_de_lecteur_pdf, R.string.install_un_lecteur_pdf, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							// The market: scheme needs a store app to handle it; if starting that
							// intent throws, the same listing is opened as an https URL, and a
							// failure there is not caught.
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=com.adobe.reader"));
								c.startActivity(intent);
							} catch (Exception e) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader"));
								c.startActivity(intent);
							}
						}
					}, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							/* User clicked Cancel */
						}
					});
			}
		}
		
	}
	
	/**
	 * Writes binaryData to fullpathname, replacing any existing file, and returns true only when
	 * write, flush and close all complete. Every failure, including a missing parent directory or
	 * a null array, is printed and turns into false rather than an exception.
	 */
	public static boolean saveFile(byte[] binaryData,String fullpathname)
	{
		 boolean success=false;
		BufferedOutputStream bos = null;
		try{
			bos = new BufferedOutputStream(new FileOutputStream(new File(fullpathname)));
			bos.write(binaryData);
			bos.flush();
            bos.close();
			success=true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on every path, so an exception after opening does not leave the
			// file handle open; bos stays null when the FileOutputStream could not be created.
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

}
