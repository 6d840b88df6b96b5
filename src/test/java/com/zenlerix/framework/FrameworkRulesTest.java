/*
 * Plain JUnit checks of framework rules: which grid folders a category keeps locked before and
 * after a purchase, and how billing arrays are looked up in R.array by exact name or by name
 * prefix.
 */
package com.zenlerix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnedor.android_bbqpartyfrozen.R;
import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.util.ReflectFindResource;
import com.zenlerix.framework.widget.MKSimpleAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class FrameworkRulesTest {

	@Test
	public void aCategoryLocksItsUnboughtFoldersUntilBought() {
		// With these folder entries, folder 1 is open, folder 2 stays locked until pack1 is
		// bought, and after that folder 3 is open too.
		Category candy = new Category("candy", new String[] {"Free_0_1", "pack1_2_3"});
		MKSimpleAdapter grid = new MKSimpleAdapter(new ArrayList<>(), null, null, candy);
		assertFalse(grid.isLocked(1));
		assertTrue(grid.isLocked(2));
		candy.purchase("pack1");
		assertFalse(grid.isLocked(3));
		// An adapter with no category locks nothing.
		assertFalse(new MKSimpleAdapter(new ArrayList<>(), null, null, null).isLocked(2));
	}

	@Test
	public void billingArraysAreFoundByNameAndPrefix() {
		// A name with no field in R.array gives -1 instead of an id.
		assertEquals(R.array.package_0_noads, ReflectFindResource.getResourceID(R.array.class, "package_0_noads"));
		assertEquals(-1, ReflectFindResource.getResourceID(R.array.class, "package_1_candy"));
		// Only package_0_noads starts with package_, and no array name starts with category_.
		assertEquals(Arrays.asList("package_0_noads"), ReflectFindResource.getFieldNamesWithSpecificName(R.array.class, "package_"));
		assertTrue(ReflectFindResource.getFieldNamesWithSpecificName(R.array.class, "category_").isEmpty());
	}
}
