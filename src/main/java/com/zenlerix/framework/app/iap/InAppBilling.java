/*
 * Keeps one shared instance that maps store purchases onto Category objects and tracks whether ads
 * still show. The constructor reads string arrays, found by field name through
 * ReflectFindResource, from the given class. category_ fields become Category objects, and
 * package_ fields are placed in mPackageNames by the number after their first underscore. purchase
 * and restore pass the work to BaseActivity with this object as listener, and the callbacks send
 * each SKU to updatePurchase. updatePurchase unlocks the named categories or clears the ads flag,
 * and then the registered listener is told. Most state is static; disposal clears only the
 * categories and the instance.
 */
package com.zenlerix.framework.app.iap;

import android.content.res.Resources;
import android.util.Log;

import com.common.android.IapResult;
import com.common.android.Inventory;
import com.common.android.OnPurchaseListener;
import com.common.android.OnQueryListener;
import com.common.android.PurchaseBean;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.ReflectFindResource;

import java.util.ArrayList;
import java.util.List;

public class InAppBilling implements OnPurchaseListener, OnQueryListener{
	
	
	/**
	 * Receives the outcome of restore once the inventory query finishes.
	 */
	public static interface IABQueryListener {
		
		/**
		 * the method will be called if query(restore) succeeded from iab;
		 * @param list : the purchases found by the query
		 */
		public void Query_Succeeded(List<PurchaseBean> list);
		
		/**
		 * the method will be called if query(restore) has been failed
		 * @param failedCode : the response code of the failed query
		 */
		public void Query_Failed(int failedCode);
	}
	
	
	/**
	 * Receives the outcome of a purchase started through purchase.
	 */
	public static interface InAppBillingListener {
		
		/**
		 * The method will be called if iab succeeded.
		 */
		public void IAB_Succeeded();
		
		/**
		 * The method will be called if iab failed.
		 * @param failedCode : the response code of the failed purchase;
		 */
		public void IAB_Failed(int failedCode);
	}
	

	private final static String TAG = "InAppBilling";
	
	
	
	private IABQueryListener mQueryListener;
	private InAppBillingListener mIABListener;
	
	
	private BaseActivity mActivity;
	private final Resources mResources;
	private final Class<?> StringArrayClass;
	
	
	
	/**
	 * Only the first call builds the instance, and later calls return it and ignore their
	 * arguments. The no-argument overload returns null before that first call and after disposal.
	 */
	public static InAppBilling getInstance(BaseActivity activity, Class<?> cls,String []showPackageNames){
		
		if(mInAppBilling == null) {
			mInAppBilling = new InAppBilling(activity, cls,showPackageNames);
		} 
		
		return mInAppBilling;
	}
	
	public static InAppBilling getInstance(){
		return mInAppBilling;
	}
	
	private InAppBilling(BaseActivity activity, Class<?> cls,String []showPackageNames) {
		
		StringArrayClass = cls;
		mActivity = activity;
		mResources = mActivity.getResources();	
		// Matched by position: mShowPackageNames[i] stands for mPackageNames[i] in updatePurchase.
		mShowPackageNames=showPackageNames;
		initFromXML();
	}
	
	
	public void disposal(){
		mCategories = null;
		mInAppBilling = null;
	}
	
	
	private String[] mShowPackageNames=null;
	private static InAppBilling mInAppBilling;
	private static String[] mCategoriesNames;
	private static String[] mPackageNames;
	private static Category[] mCategories;
	/**
	 * Scratch builder shared by the static string helpers. Each helper clears it first and returns
	 * a new String, so earlier results don't change when it is reused.
	 */
	private static StringBuilder cache = new StringBuilder();
	
	/**
	 * Starts true and is only ever turned off, either by an NOADS entry or by unlockAD.
	 */
	private static boolean flagADs = true;
	private static final String REMOVE_ADS = "NOADS";
	private static final String PACKAGE_PREFIX = "package_";
	private static final String CATEGORY_PREFIX = "category_";
	private static final String BILLING_PREFIX = ".billing_";
	private static final String UNDERSCORE = "_";
	
	
	/**
	 * <p>Return the category object by specific category name.
	 * <p>Null will be returned it can't find a category has the this name.</p>
	 * @param name
	 */
	public static Category getCategory(String name){
		Category retCategory = null;
		for(Category category : mCategories){
			
			
			if(name.equals((category.name))){
				retCategory = category;
				break;
			}
		}
		
		return retCategory;
	}
	
	
	public static boolean isShowADs() {
		return flagADs;
	}
	
	public String[] getPackageNamesFromXML() {
		return mPackageNames;
	}
	
	
	public static String[] getCategoryNamesFromXML() {
		return mCategoriesNames;
	}
	

	
	/**
	 * Unlock the contents of the package bought with the given billing item name.
	 * @param fullPackageName
	 */
	public void updatePurchase(String fullPackageName){
		
		if(BaseApplication.DEBUG_INFO){
			Log.i("InAppBilling.updatePurchase()", "returned package name: " + fullPackageName);
		}
		
		String inAppPN = getRealPackageName(fullPackageName); 
		if(BaseApplication.DEBUG_INFO){
			Log.i("InAppBilling.updatePurchase()", "real package name: " + inAppPN);
		}
		// A display name is turned back into the package_ field name at the same index. A name
		// with no match is used as it is.
		for (int i = 0; i < mShowPackageNames.length; i++) {
		    if(inAppPN.equals(mShowPackageNames[i])) {
		        inAppPN = mPackageNames[i];
		        break;
		    }
		}
		if(BaseApplication.DEBUG_INFO){
		    Log.i("InAppBilling.updatePurchase()", "xml package name: " + inAppPN);
		}
		
		// Null when no string-array field has this name, and then nothing is unlocked.
		String[] packages = queryPackageList(inAppPN);
		
		if(packages != null) {
			
			// Dropping two underscore-delimited prefixes turns package_2_Pack into Pack, which is
			// the folder name Category uses as its key.
			inAppPN = getNameWithoutPrefix(getNameWithoutPrefix(inAppPN));
			
			if(BaseApplication.DEBUG_INFO){
				Log.i("InAppBilling.updatePurchase()", "short package name: " + inAppPN);
			}
			
			Category tempCategory;
			for(String cName : packages){
				if(cName.equals(REMOVE_ADS)){
					flagADs = false;
					if(BaseApplication.DEBUG_INFO){
						Log.i("InAppBilling.updatePurchase()", "REMOVE_ADS");
					}
				} else{
					tempCategory = getCategory(cName);
					if(tempCategory != null) {
						// Category.purchase marks just this folder, or every folder when the name
						// isn't one of its folders.
						tempCategory.purchase(inAppPN);
					}
				}
			}
			
			// Checked again after each purchase, so ads turn off once every category is fully
			// free.
			unlockAD();
		}
	}
	
	
	/**
	 * Returns true if the specific package is available
	 * @param folderIndex
	 */
	public boolean isPackageAvailable(int folderIndex){
		
		String packageName = mPackageNames[folderIndex];
		
		String [] packages = queryPackageList(packageName);
		Category category;
		
		// The result is true when ads are still on or a listed category doesn't treat the folder
		// as free. It is false otherwise, including when no matching array exists.
		boolean isNotAllFree = false;
		if(packages != null){
			packageName = getNameWithoutPrefix(getNameWithoutPrefix(packageName));
			
			for(String str : packages){
				if(str.equals(REMOVE_ADS)){
					// unlockAD runs first, so an NOADS entry counts only while the ads flag is
					// still set.
					unlockAD();
					if(flagADs){
						isNotAllFree = true;
						break;
					}
				} else {
					category = getCategory(str);
					if(!category.isFree(packageName)){
						isNotAllFree = true;
						break;
					}
				}
			}
		}
		
		return isNotAllFree;
	}
	
	
	
	public String[] queryPackageList(String packageName){
		
		// ReflectFindResource returns -1 when the class has no field with this name.
		int rid = ReflectFindResource.getResourceID(StringArrayClass, packageName);
		return (rid == -1)? null :mResources.getStringArray(rid);
	}
	
	
	
	private void unlockAD(){
		boolean allFree = true;
		for(Category category : mCategories){
			if(!category.isAllFree()){
				allFree = false;
				break;
			}
		}
		
		// Can only clear the flag and never sets it back to true.
		flagADs = (allFree)? false : flagADs;
	}
	
	
	private void initFromXML(){
		
		// Each category name keeps what follows its second underscore, so category_1_Animals
		// becomes Animals.
		ArrayList<String> fieldNames = ReflectFindResource.getFieldNamesWithSpecificName(this.StringArrayClass, CATEGORY_PREFIX);
		int size = fieldNames.size();
		mCategories = new Category[size];
		mCategoriesNames = new String[size];
		
		for (int i = 0; i < size; i++) {
			String cName;
			cName = fieldNames.get(i);
			cName = getNameWithoutPrefix(getNameWithoutPrefix(cName));
			mCategoriesNames[i] = cName;
			String[] arry;
			arry = mResources.getStringArray(ReflectFindResource.getResourceID(
					StringArrayClass, fieldNames.get(i)));
			mCategories[i] = new Category(cName, arry);
		}
		
		fieldNames = ReflectFindResource.getFieldNamesWithSpecificName(StringArrayClass, PACKAGE_PREFIX);
		size = fieldNames.size();
		mPackageNames = new String[size];
		
		// The number after package_ picks the slot, so package_3_Pack goes to mPackageNames[3].
		// The numbers must run from 0 to count-1. An out-of-range number throws
		// ArrayIndexOutOfBoundsException, and a gap leaves a null slot.
		for (int i = 0; i < size; i++) {
			String packageName = fieldNames.get(i);
			cleanCache();
			cache.append(packageName);
			cache.delete(0, cache.indexOf(UNDERSCORE) + 1);
			
			int index = Integer.parseInt(cache.substring(0, cache.indexOf(UNDERSCORE)));
			mPackageNames[index] = packageName;
		}
	}
	
	
	private static String getRealPackageName(String fullPackageName){
		cleanCache();
		cache.append(fullPackageName);
		return cache.substring(cache.indexOf(BILLING_PREFIX) + BILLING_PREFIX.length());
	}
	
	
	/**
	 * Removes everything up to and including the first underscore. A name without one comes back
	 * whole, because indexOf returns -1.
	 */
	private static String getNameWithoutPrefix(String packageNameWithPrefix){
		cleanCache();
		cache.append(packageNameWithPrefix);
		return  cache.substring(cache.indexOf(UNDERSCORE) + 1);
	}
	
	
	/**
	 * Please ensure the package name and item name is right,
	 * it will not check the name, only just a simple String add method;
	 * @param packageName
	 * @param ItemName
	 */
	public static String getFullPackageName(String packageName, String ItemName){
		// Reverse of getRealPackageName: packageName com.app and ItemName pack1 give
		// com.app.billing_pack1.
		cleanCache();
		cache.append(packageName).append(".billing_").append(ItemName);
		return cache.toString() ;
	}
	
	
	
	private static void cleanCache(){
		cache.delete(0, cache.length());
	}
	
	/**
	 * set the in app listener for iab;
	 * @param listener
	 */
	public void setIABListener(InAppBillingListener listener){
		mIABListener = listener;
	}
	
	
	/**
	 * @return the in app billing listener from iab;
	 */
	public InAppBillingListener getIABListener(){
		return mIABListener;
	}


	public IABQueryListener getmQueryListener() {
		
		return mQueryListener;
		
	}


	public void setmQueryListener(IABQueryListener mQueryListener) {
		this.mQueryListener = mQueryListener;
	}
	


/**
 * Starts a managed-item purchase through the activity, and the outcome arrives in
 * onIabPurchaseFinished.
 */
public void purchase(String productid) {
        
       mActivity.onPurchase(productid, "Managed", this);

    }
	
	
	
	
	
	
        /**
         * Asks the activity to query owned items, and the results arrive in
         * onQueryInventoryFinished.
         */
        public void restore(boolean isRestoreItem){

           mActivity.onQuery(isRestoreItem, this);
           
            
        }


	@Override
	public void onIabPurchaseFinished(IapResult result, PurchaseBean info) {
		
              if (BaseApplication.DEBUG_INFO) {
			Log.i("", "=====OnPurchaseListener=======:"
					+ result.getMessage());
              }

			if (result != null) {
				if (result.isSuccess()) {
					if (BaseApplication.DEBUG_INFO) {
						Log.i("", "purchase:" + info.getSku());
					}
					

					// Unlocks the content before telling the listener, so IAB_Succeeded already
					// sees the updated state.
					updatePurchase(info.getSku());
					
					if(mIABListener != null){
						mIABListener.IAB_Succeeded();	
					}
				} else {
					if(mIABListener != null){
						mIABListener.IAB_Failed(result.getResponse());
					}
				}

			}

	}




	@Override
	public void onQueryInventoryFinished(IapResult result, Inventory inv) {
		
		  if (BaseApplication.DEBUG_INFO) {
			Log.i("", "=====onQueryInventory=======:"
					+ result.getMessage());
		   }

			if (result != null) {
				if (result.isSuccess()) {
					if (inv != null) {
						List<String> list = inv.getAllOwnedSkus();
						
						
						if (list != null) {
							// Each owned SKU goes through updatePurchase again, which restores the
							// unlocks and the ads flag.
							for (String s : list) {
								updatePurchase(s);
							}
						}
						if (mQueryListener != null) {
							mQueryListener.Query_Succeeded(inv.getAllPurchases());
						}

					}else{
						if (mQueryListener != null) {
							mQueryListener.Query_Succeeded(null);
						}
					}
				} else {

					if (mQueryListener != null) {
						mQueryListener.Query_Failed(result.getResponse());
					}

				}

			}
			// Set at the end of every callback, whatever the outcome, even when the result is
			// null.
			BaseActivity.restoreFinish = true;
	}
	
}
