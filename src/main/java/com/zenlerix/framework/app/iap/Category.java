package com.zenlerix.framework.app.iap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Folders of one category, each with a purchase flag and an inclusive range of file indices. A
 * folder named "Free" starts unlocked, and isFree() always reports it free.
 */
public class Category {
	
	private final static String FREE_FOLDER_NAME = "Free";
	
	public final String name;
	private ArrayList<String> contents;
	private StringBuilder cache = new StringBuilder();
	
	
	
	
	/**
	 * Create a category by name; each content entry has the form "folder_start_end".
	 */
	public Category(String name, String[] contents){
		this.name = name;
		this.contents = new ArrayList<String>(contents.length);
		puchaseStatus = new HashMap<String, Boolean>();
		fileRange = new HashMap<String, int[]>();
		
		for(String str:contents){
			substringForCategory(str);
		} 
	}
	
	
	/**
	 * Returns this category's name
	 */
	public String getCategoryName(){
		return name;
	}
	
	
	/**
	 * Return contents in category
	 */
	public String[] getCategoryContents(){
		return contents.toArray(new String[0]);
	}
	
	
	/**
	 * Set a folder in this category to be free; an unknown folder name sets every folder free.
	 */
	public boolean purchase(String folderName){
		
		boolean isAllFree = true;
		// A known folder is set to true. Any other name, null included, unlocks every folder by
		// calling this method again with each content name. Those names are normally keys, so each
		// of those calls takes the first branch.
		Boolean boo = puchaseStatus.remove(folderName);
		
		
		if(boo != null ){
			puchaseStatus.put(folderName, true);
		} else {
				String[] packages = getCategoryContents();
				for(String name:packages){
					if(!purchase(name)) isAllFree = false;
				}
		}
		
		return isAllFree;
	}
	
	
	/**
	 * @return true if all it's contents have free, otherwise false;
	 */
	public boolean isAllFree(){
		
		Set<String> folderSet = puchaseStatus.keySet();
		
		for(String name : folderSet){
			if(puchaseStatus.get(name) == false){
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Check if a folder is free; an unknown folder name checks if all contents are free.
	 * @param folderName
	 * @return true if the folder is free or, for an unknown folder, all contents are free,
	 *  otherwise false;
	 */
	public boolean isFree(String folderName){
		if(folderName == null){
			return false;
		} else if(folderName.equals(FREE_FOLDER_NAME)){
			return true;
		}
		
		Boolean boo = puchaseStatus.get(folderName);
		// An unknown name falls back to isAllFree(), which is also true when the map is empty.
		return (boo == null)? isAllFree() : boo;
	}
	
	
	/**
	 * Check if a file is free
	 * @param fileIndex
	 * @return true if the file is free
	 */
	public boolean isFree(int fileIndex){
		return isFree(getFolderName(fileIndex));
	}
	
	
	/**
	 * Use fileRange to find the file's folder name;
	 * @param fileIndex
	 * @return folder's name, or null if fileIndex invalid;
	 */
	public String getFolderName(int fileIndex){
		
		//check fileIndex first.
		if(fileIndex < 0) return null;
		String packageName = null;
		
		// Ranges are inclusive: "Animals_0_11" covers indices 0 through 11. If ranges overlap, the
		// first match in HashMap order wins.
		Set<String> folderSet = fileRange.keySet();
		Iterator<String> iterable = folderSet.iterator();
		while(iterable.hasNext()){
			String name = iterable.next();
			int[] indexRange = fileRange.get(name);
			if(fileIndex <= indexRange[1] && fileIndex >= indexRange[0]){
				packageName = name;
				break;
			}
		}
		
		return packageName;
	}
	
	public HashMap <String, Boolean> puchaseStatus;
	public HashMap <String, int[]> fileRange;
	
	
	/**
	 * "Animals_3_10" adds folder "Animals" with range [3, 10]. The folder name ends at the first
	 * underscore, and the end index takes the rest. A missing underscore or a non-number throws. A
	 * repeated folder is listed twice in contents, and its range and purchase flag are reset to
	 * those of the later entry.
	 */
	private void substringForCategory(String src){
		
		cache.delete(0, cache.length());
		cache.append(src);
		
		
		int start =  cache.indexOf("_");
		String category = cache.substring(0, start);
		contents.add(category);
		cache.delete(0, start + 1);
		
		start =  cache.indexOf("_");
		int startProduct = Integer.parseInt(cache.substring(0, start));
		
		cache.delete(0, start + 1);
		
		int endProduct = Integer.parseInt(cache.toString());
		initPurchase(category);
		initFolder(category, startProduct, endProduct);
	}
	
	
	private void initPurchase(String folderName){
		if(folderName.equals(FREE_FOLDER_NAME)){
			puchaseStatus.put(folderName, true);
		} else {
			puchaseStatus.put(folderName, false);
		}
		
	}
	
	private void initFolder(String folderName,int first , int sec){
		int [] temp = new int[]{first, sec};
		fileRange.put(folderName, temp);
	}
}
