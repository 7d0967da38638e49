/*
 * The ? super E bound lets a list of a supertype, such as List<Object>, receive the elements.
 */
package com.zalrano.android.intface;

import com.zalrano.android.model.Contract;

import java.util.List;

/**
 * Adds the elements of one contract to a list.
 */
public interface FillStrategy<E> {
	public void execute(List<? super E> listToFill, Contract contract);
}
