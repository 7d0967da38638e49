/*
 * Starts the usual activities for a web page, a mail, a mail with attachments and a phone dial.
 * Every launch goes through start, so a device with no app for the intent shows a toast instead of
 * crashing.
 */
package com.prirara.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prirara.system.Information;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentTools {

	public static void openSite(Context ctx, String url) {
		start(ctx, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void sendMail(Context ctx, String to, String cc, String subject, String body) {
		// A mailto URI limits the choice to mail apps, and the address goes in the URI, not in an
		// extra.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		// The copy address is added only when it is not empty.
		if (!StringTools.isEmpty(cc)) i.putExtra(Intent.EXTRA_CC, new String[] { cc });
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, body);
		start(ctx, i);
	}

	/**
	 * One mail with each file of filePaths attached.
	 */
	public static void sendEmailWithMultipleAttachments(Context ctx, String[] to, String[] cc, String[] bcc, String subject, String[] body, List<String> filePaths) {
		Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// This type makes the mail apps answer, and createChooser below lets the user pick one
		// each time.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, to);
		i.putExtra(Intent.EXTRA_CC, cc);
		i.putExtra(Intent.EXTRA_BCC, bcc);
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The body array is sent as one text, joined line by line.
		i.putExtra(Intent.EXTRA_TEXT, android.text.TextUtils.join("\n", body));
		ArrayList<Uri> uris = new ArrayList<Uri>();
		// Each path becomes a file URI, and every file is attached to the same mail.
		for (String path : filePaths) uris.add(Uri.fromFile(new File(path)));
		i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		start(ctx, Intent.createChooser(i, subject));
	}

	public static void launchCall(Context ctx, String number) {
		// Opens the dialer with the number filled in, without placing the call.
		start(ctx, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public static boolean isIntentAvailable(Context ctx, String action) {
		return Information.isInstalled(ctx, new Intent(action));
	}

	private static void start(Context ctx, Intent i) {
		try {
			ctx.startActivity(i);
		} catch (ActivityNotFoundException e) {
			// The missing app is reported with a toast, and the exception goes no further.
			NotificationTools.toastc(ctx, "Aucune application pour cette action");
		}
	}
}
