/*
 * Comparator that sorts IngredientAmount entries by their amount text alphabetically, ignoring
 * case, so "2 cups" sorts before "3 Tbsp".
 */
package com.ma.chefchilli.activity;

import com.ma.chefchilli.dto.IngredientAmount;

import java.util.Comparator;

class AmountComparator implements Comparator<IngredientAmount> {
	final NutrientValues activity;
	AmountComparator(NutrientValues activity){
		this.activity=activity;
	}
	
	/**
	 * The comparison is by text, not number, so "10 g" sorts before "2 g" because '1' comes before
	 * '2'; a null amount on either side throws NullPointerException from compareToIgnoreCase.
	 */
	@Override
	public int compare(IngredientAmount first, IngredientAmount second) {
		// Orders by the amount text, ignoring case.
		return first.getAmount().compareToIgnoreCase(second.getAmount());
	}
	
}
