/*
 * Sorts IngredientAmount entries by amount text ignoring case, like AmountComparator, but
 * tolerates null entries and null amounts so such a list can be sorted without a
 * NullPointerException.
 */
package com.ma.chefchilli.activity;

import com.ma.chefchilli.dto.IngredientAmount;

import java.util.Comparator;

class NullSafeAmountComparator implements Comparator<IngredientAmount>{
	final NutrientLoadTask task;
	NullSafeAmountComparator(NutrientLoadTask task ){
		this.task=task;
	}
	
	/**
	 * Worked order: amounts "b", null and "A" sort to "A", "b", null.
	 */
	@Override
	public int compare(IngredientAmount object1, IngredientAmount object2) {
		// Non-null amounts compare ignoring case. A null amount sorts after a non-null one.
		if(object1!=null && object2!=null && object1.getAmount()!=null && object2.getAmount()!=null){
			return object1.getAmount().compareToIgnoreCase(object2.getAmount());
		}
		else if(object1!=null && object2!=null && object1.getAmount()!=null && object2.getAmount()==null){
			return -1;
		} else if(object1!=null && object2!=null && object1.getAmount()==null && object2.getAmount()!=null){
			return 1;
		}
		// Null objects or two null amounts count as equal.
		return 0;
	}
	
}
