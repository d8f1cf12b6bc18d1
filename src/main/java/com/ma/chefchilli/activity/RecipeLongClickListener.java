package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/***
 * Listens and reacts to long press events on the list items(recipes).<br />
 * Allows to delete a recipe from the list.
 */
class RecipeLongClickListener implements AdapterView.OnItemLongClickListener {

    final RecipeList activity;

    RecipeLongClickListener(final RecipeList activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
        dialog.setMessage(R.string.delete_recipe_from_favourites_);
        // The position is captured now and used only when Ok is pressed.
        dialog.setPositiveButton("Ok", new DeleteConfirmListener(this, position));
        dialog.setNegativeButton("Cancel", new DeleteCancelListener(this));
        dialog.show();
        // Returning true consumes the long press, so no normal item click follows.
        return true;
    }

}
