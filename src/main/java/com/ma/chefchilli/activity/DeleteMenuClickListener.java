/*
 * Asks the user to confirm deleting one planned menu entry: on click it reads the entry at its
 * fixed list position, takes its request code, and shows an Ok/Cancel dialog whose Ok handler gets
 * that code.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.dto.AlarmEntry;

class DeleteMenuClickListener implements View.OnClickListener{
	private final int position;
	final PlannedItemsAdapter adapter;

	DeleteMenuClickListener(PlannedItemsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {

		// position is fixed when the listener is built, so it must still index adapter.items at
		// click time or get throws IndexOutOfBoundsException.
		AlarmEntry item = adapter.items.get(position);
		final int requestCode = item.getRequestCode();

		final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

		builder.setMessage("Delete Planned Menu?");

		builder.setPositiveButton("Ok", new AlarmRemoveDialogListener(this,requestCode));

		builder.setNegativeButton("Cancel", new DialogClickListener(this));

		builder.show();

		// This check runs as soon as the dialog appears, because show() returns without waiting
		// for the user's choice.
		if(adapter.items.size()==0)
		{
			final Toast toast = Toast.makeText(adapter.context, R.string.no_items_to_display, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}
}
