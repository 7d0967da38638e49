/*
 * Checks three widget helpers under Robolectric with native graphics, so bitmaps are really
 * encoded and decoded. The first test flips AnimationFactory's animation on a two-child
 * ViewAnimator. The second scales and names an image file with PhotoUtils. The third binds
 * statement rows into one reused row view of ListCustomAdapterReleve. That test first resets the
 * static account controller and FragmentMyBills.currentTitle, so these shared statics start out
 * empty.
 */
package com.zalrano.android.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelnolin.demo.custom_list.Data;
import com.zalrano.android.R;
import com.zalrano.android.ZalraNo;
import com.zalrano.android.controller.SupplierAccountController;
import com.zalrano.android.fragment.FragmentMyBills;
import com.zalrano.android.model.Income;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomWidgetsTest {

	/**
	 * Each flip changes the displayed child straight away, without running the looper, and the
	 * direction only changes the animation: RIGHT_LEFT twice returns to child 0.
	 */
	@Test
	public void flipShowsTheOtherFaceAtOnceInEitherDirection() {
		Context c = RuntimeEnvironment.getApplication();
		ViewAnimator animator = new ViewAnimator(c);
		animator.addView(new View(c));
		animator.addView(new View(c));
		AnimationFactory.flipTransition(animator, AnimationFactory.FlipDirection.RIGHT_LEFT);
		assertEquals(1, animator.getDisplayedChild());
		AnimationFactory.flipTransition(animator, AnimationFactory.FlipDirection.RIGHT_LEFT);
		assertEquals(0, animator.getDisplayedChild());
		AnimationFactory.flipTransition(animator, AnimationFactory.FlipDirection.LEFT_RIGHT);
		assertEquals(1, animator.getDisplayedChild());
	}

	@Test
	public void photoOfAFileUriIsBoundedAndNamedWithoutForbiddenCharacters() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		File f = new File(c.getCacheDir(), "facture.jpg");
		FileOutputStream out = new FileOutputStream(f);
		// The source image is 3000x1200, a 2.5:1 ratio, encoded as PNG even though the file is
		// named .jpg.
		Bitmap.createBitmap(3000, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Uri uri = Uri.fromFile(f);
		Bitmap b = PhotoUtils.cropImage(c, uri);
		// The result must be no wider than MAX_SIZE and at least half of it.
		assertTrue(b.getWidth() <= PhotoUtils.MAX_SIZE && b.getWidth() >= PhotoUtils.MAX_SIZE / 2);
		// Integer division turns 3000/1200 into 2, so the scaled width divided by the height must
		// also truncate to 2. This allows rounding but still fails on a square or rotated result.
		assertEquals(3000 / 1200, b.getWidth() / b.getHeight());
		assertEquals("facture.jpg", PhotoUtils.getRealFileName(c, uri));
		// The characters <, >, : and ? are removed while the space and the extension stay.
		assertEquals("ma facturejanvier.png", PhotoUtils.cleanFileName("ma <facture>:janvier?.png"));
	}

	/**
	 * Reads title, date and amount, in that order, from a bound row.
	 */
	static List<String> rowTexts(View row) {
		List<String> texts = new ArrayList<String>();
		for (int id : new int[] { R.id.list_item_title, R.id.list_item_date, R.id.list_item_amount })
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		return texts;
	}

	@Test
	public void aRecycledStatementRowShowsOnlyItsOwnValues() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		ZalraNo.supplierAccount = new SupplierAccountController();
		ZalraNo.supplierAccount.init((Object) "[]");
		FragmentMyBills.currentTitle = null;
		String accounts = "http://localhost:8089/api/supplier_accounts/";
		// The first statement links under a hyphenated account segment, the second under a segment
		// with no "-", and the third has no link at all.
		String rows = "[{'name':'Relevé janvier','issued_at':'2024-01-10','amount':12.5,'link':{'href':'" + accounts + "telefonix-1/incomes/1'}},"
				+ "{'name':'Relevé février','issued_at':'2024-02-10','amount':7.25,'link':{'href':'" + accounts + "voltaria/incomes/2'}},"
				+ "{'name':'Relevé mars','issued_at':'2024-03-10','amount':3.0}]";
		// Swapping single quotes for double quotes gives Jackson strict JSON to read.
		Income[] incomes = new ObjectMapper().readValue(rows.replace('\'', '"'), Income[].class);
		Data data = new Data();
		data.addTitle("2024");
		// All three statements go into one section titled 2024, at positions 0 to 2.
		data.addRowItem(new ArrayList<Object>(Arrays.asList((Object[]) incomes)));
		ListCustomAdapterReleve adapter = new ListCustomAdapterReleve(c, data, null);

		// A null convertView makes the adapter create the row; the later calls pass it back as a
		// recycled view. Dates show as dd/MM/yyyy and amounts carry a euro sign, so 12.5 shows as
		// "12.5€".
		View row = adapter.getAmazingView(0, null, null);
		assertEquals(Arrays.asList("Relevé janvier", "10/01/2024", "12.5€"), rowTexts(row));
		// no logo file, and an account whose link segment has no "-"
		assertEquals(Arrays.asList("Relevé février", "10/02/2024", "7.25€"), rowTexts(adapter.getAmazingView(1, row, null)));
		// a statement without a link stops the binding at its logo: the fields after it keep nothing of the row before
		assertEquals(Arrays.asList("Relevé mars", "", ""), rowTexts(adapter.getAmazingView(2, row, null)));
	}
}
