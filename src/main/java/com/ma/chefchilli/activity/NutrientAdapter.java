/*
 * List adapter that shows one row per nutrient entry, with name, amount and a unit column. A row
 * is reused from convertView when one is given and inflated otherwise. The list is held by
 * reference, so the adapter shows whatever the caller put in it.
 */
package com.ma.chefchilli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ma.chefchilli.dto.IngredientAmount;

import java.util.List;

class NutrientAdapter extends BaseAdapter {

	private NutrientValues activity;

	List<IngredientAmount> nutrients;

	@Override
	public int getCount() {
		return nutrients.size();
	}

	public NutrientAdapter(NutrientValues activity, List<IngredientAmount> nutrients) {
		this.activity = activity;
		this.nutrients = nutrients;
	}

	@Override
	public Object getItem(int position) {
		return nutrients.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
			// Inflating with a null parent drops the layout params of the row's root.
			view = inflater.inflate(R.layout.one_nutrient_layout, null);

		} else {
			view = convertView;
		}
		TextView textView = (TextView) view.findViewById(R.id.nutrition_name);
		TextView valueView = (TextView) view.findViewById(R.id.nutrition_value);
		TextView driView = (TextView) view.findViewById(R.id.nutrition_dri);
		textView.setText(nutrients.get(position).getName());
		// A real amount is followed by its note in brackets; for example, amount "12" and note "x"
		// show as "12 (x)".
		if(nutrients.get(position).getAmount()!=null && !nutrients.get(position).getAmount().equalsIgnoreCase("-")){
			valueView.setText(nutrients.get(position).getAmount()+" ("+nutrients.get(position).getNote()+")");
		}
		else{
			// A null or "-" amount is shown as is, without the note; a null amount leaves the text
			// empty.
			valueView.setText(nutrients.get(position).getAmount());
		}
		// A null or blank unit shows "-", so the column is never left empty.
		if(nutrients.get(position).getUnit()!=null && !nutrients.get(position).getUnit().trim().equalsIgnoreCase("")){
			driView.setText(nutrients.get(position).getUnit());
		}
		else{
			driView.setText("-");
		}

		return view;
	}

}
