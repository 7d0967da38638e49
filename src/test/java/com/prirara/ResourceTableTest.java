/*
 * Checks under Robolectric that the com.prirara R table and the app's R table agree for
 * pas_de_connexion, and that the app's app_name id resolves to a real resource.
 */
package com.prirara;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

	@Test
	public void committedAndGeneratedTablesResolveTheSameResources() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Looking up the entry name shows the id points at a real resource, not just a number.
		assertEquals("pas_de_connexion", ctx.getResources().getResourceEntryName(com.prirara.R.string.pas_de_connexion));
		// Both R classes must give the same int for this string.
		assertEquals(com.prirara.R.string.pas_de_connexion, com.zalrano.android.R.string.pas_de_connexion);
		assertEquals("app_name", ctx.getResources().getResourceEntryName(com.zalrano.android.R.string.app_name));
	}
}
