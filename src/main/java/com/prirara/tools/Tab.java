/*
 * Static helpers over arrays and lists: in-place reversal, equals-based lookup, duplicate removal
 * and case-insensitive sorting.
 */
package com.prirara.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class Tab {

	public static<T> T[]  reverse(T valeurs[]) {

		// Swaps pairs from both ends toward the middle in place and returns the same array; with
		// an odd length the middle element stays put.
		for (int left=0, right=valeurs.length-1; left<right; left++, right--) {
			// echanger les valeurs
			T temp = valeurs[left]; valeurs[left]  = valeurs[right]; valeurs[right] = temp;
		}

		return valeurs;
	}

	public static int indexOf(Object valeurs[], Object val){
		int i=-1;
		if(valeurs!=null){

			for(int j=0; j<valeurs.length; j++){
				// Calls equals on each element, so elements must be non-null; a null array gives
				// -1.
				if(valeurs[j].equals(val)){
					i=j;
					break;
				}
			}
		}

		return i;
	}

	public static boolean contains(Object valeurs[], Object val){
		return indexOf(valeurs, val)!=-1;
	}


	public static <T> ArrayList<T> removeDoublon(ArrayList<T> mlist){


		Set<T> set = new HashSet<T>();

		// The HashSet drops duplicates by equals and hashCode, so the returned list does not keep
		// the input order.
		set.addAll(mlist);

		ArrayList<T> mlist1 = new ArrayList<T>(set);

		return mlist1;

	}

	public static ArrayList<String[]> removeDoublonOnStringsTab(ArrayList<String[]> contractListToclean,
			int indexToCompare){

		ArrayList<String[]> mcontractListclean = new ArrayList<String[]>();

		boolean contain=false;
		// Keeps the first row for each value at indexToCompare, in input order; each row is
		// compared with every row already kept.
		for (String tabS[]:contractListToclean) {
			for (String tabSincl[]:mcontractListclean) {

				if(tabS[indexToCompare].equals(tabSincl[indexToCompare])){
					contain=true;
					break;
				}
			} 

			if(!contain){
				mcontractListclean.add(tabS);
			}

			contain =false;

		} 


		return mcontractListclean;

	}

	public static ArrayList<String> sortAlpha(ArrayList<String> list){

		Collections.sort(list,new Comparator<String>() {
			
			@Override
			public int compare(String str1, String str2) {
				return str1.compareToIgnoreCase(str2);
			}
		});

		return list;

	}

	public static <T> int count(ArrayList<T> list, T item) {
		int count = 0;

		for (T i : list) {
			// Counts by reference identity with ==, not by equals.
			if(i == item) {
				count++;
			}
		}

		return count;
	}
}
