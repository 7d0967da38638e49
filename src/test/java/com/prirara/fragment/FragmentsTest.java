/*
 * Exercises fragment switching and the view helpers in MagicActivityUtils and MagicFragment, and
 * the answers given by AlertDialogFragment and ListDialogFragment. Host uses a single FrameLayout
 * with id FRAME as its content and records every dialog callback in answers. Page shows its "name"
 * argument in a TextView. Fragment transactions commit asynchronously, so each step is followed by
 * idle before its result is checked.
 */
package com.prirara.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirara.activity.MagicActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
	/**
	 * An arbitrary view id for the container; it only has to be unique within Host's layout.
	 */
	static final int FRAME = 0x0F00BA;

	/**
	 * Implements both dialog listener interfaces so the dialog fragments can report back to it;
	 * answers keeps the order of arrival.
	 */
	public static class Host extends MagicActivityUtils implements OnFragmentDialogDoneListener, OnFragmentDialogListListener {
		final List<String> answers = new ArrayList<String>();
		@Override
		protected void initViews(Context c) {
			FrameLayout f = new FrameLayout(this);
			f.setId(FRAME);
			setContentView(f);
		}
		public void onFragmentDialogDone(String tag, boolean negative) { answers.add(tag + ":" + negative); }
		public void onFragmentDialogListClick(String tag, String text, int position) { answers.add(tag + ":" + text + ":" + position); }
		public void onFragmentDialogListCancel() { answers.add("cancel"); }
	}

	public static class Page extends MagicFragment {
		@Override
		protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView t = new TextView(getActivity());
			t.setText(getArguments().getString("name"));
			return t;
		}
		/**
		 * The name travels in the arguments bundle rather than a constructor, so a fragment
		 * re-created by the fragment manager keeps it.
		 */
		static Page named(String name) {
			Page p = new Page();
			Bundle b = new Bundle();
			b.putString("name", name);
			p.setArguments(b);
			return p;
		}
	}

	/**
	 * JUnit creates a new instance for each test method, so every test gets a fresh host.
	 */
	private final Host host = Robolectric.buildActivity(Host.class).setup().get();

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fragmentsReplaceEachOtherAndHelpersShowHide() {
		Page first = Page.named("un");
		host.getSupportFragmentManager().beginTransaction().add(FRAME, first).commit();
		idle();
		Page second = Page.named("deux");
		// Swaps first for second in FRAME under the tag "deux"; afterwards first is no longer
		// added.
		host.changeFragment(first, FRAME, second, "deux", -1);
		idle();
		assertSame(second, host.getSupportFragmentManager().findFragmentByTag("deux"));
		assertFalse(first.isAdded());
		// The view from initView comes back wrapped in a ViewGroup, so the TextView is that
		// group's first child.
		TextView shown = (TextView) ((ViewGroup) second.getView()).getChildAt(0);
		assertEquals("deux", shown.getText().toString());
		// gone and visible change the view's visibility and the checks read it back; $ wraps a
		// view, and getView returns that same instance.
		host.gone(shown, "page");
		assertTrue(host.isGone(shown));
		second.visible(shown);
		assertTrue(second.isVisible(shown));
		assertSame(shown, host.$(shown).getView());

		Page third = Page.named("trois");
		// A fragment can switch its own container through its host.
		second.changeFragmentOrReplaceIfNeeded(FRAME, third, "trois", -1);
		idle();
		assertTrue(third.isAdded());
	}

	@Test
	public void aFragmentChangesItsOwnActivityAfterAnotherActivityAttachedOne() {
		Page first = Page.named("un");
		host.getSupportFragmentManager().beginTransaction().add(FRAME, first).commit();
		idle();
		// A second Host gets a fragment after first was attached to host; first.changeFragment
		// must still act on host, the activity it belongs to, not on the one attached last.
		Host other = Robolectric.buildActivity(Host.class).setup().get();
		other.getSupportFragmentManager().beginTransaction().add(FRAME, Page.named("autre")).commit();
		idle();
		Page second = Page.named("deux");
		first.changeFragment(FRAME, second, "deux", -1);
		idle();
		assertSame(second, host.getSupportFragmentManager().findFragmentByTag("deux"));
	}

	@Test
	public void alertDialogFragmentAnswersYesOrNo() {
		AlertDialogFragment.newInstance("Supprimer ?", host).show(host.getSupportFragmentManager(), "suppr");
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Given only a message, the dialog uses the default title "Alerte!".
		assertEquals("Alerte!", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		AlertDialogFragment.newInstance("Titre", "Signaler ?", "Oui", "Non", host).show(host.getSupportFragmentManager(), "resign");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Each answer is the dialog's tag plus whether the negative button was pressed: "suppr"
		// got the negative, "resign" the positive.
		assertEquals(Arrays.asList("suppr:true", "resign:false"), host.answers);
	}

	@Test
	public void listDialogFragmentReportsThePickedItemOrCancel() {
		ArrayList<String> items = new ArrayList<String>(Arrays.asList("Photo", "Galerie"));
		ListDialogFragment.newInstance(host, "Source", "Annuler", items, host).show(host.getSupportFragmentManager(), "source");
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) d.findViewById(com.prirara.R.id.list);
		// populateItems makes the list build its rows, so getChildAt(1) exists before the click.
		shadowOf(list).populateItems();
		// Clicking the second item reports its tag, text and position, then closes the dialog.
		list.performItemClick(list.getChildAt(1), 1, 1);
		idle();
		assertFalse(d.isShowing());
		ListDialogFragment.newInstance(host, "Source", "Annuler", items, host).show(host.getSupportFragmentManager(), "source");
		idle();
		// The neutral button cancels, and the cancel callback carries no tag.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(Arrays.asList("source:Galerie:1", "cancel"), host.answers);
	}
}
