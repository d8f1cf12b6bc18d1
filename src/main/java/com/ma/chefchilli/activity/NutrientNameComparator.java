package com.ma.chefchilli.activity;

import com.ma.chefchilli.dto.IngredientAmount;

import java.util.Comparator;

class NutrientNameComparator implements Comparator<IngredientAmount> {
	final NutrientValues activity;
	NutrientNameComparator(NutrientValues activity){
		this.activity=activity;
	}
	
	@Override
	public int compare(IngredientAmount arg0, IngredientAmount arg1) {
		// Orders by the amount text, not the name, ignoring case.
		return arg0.getAmount().compareToIgnoreCase(arg1.getAmount());
	}
	
}
