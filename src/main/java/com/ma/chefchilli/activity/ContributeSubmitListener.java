/*
 * Checks the contribution form held by ContributeActivity when the submit button is clicked, and
 * starts the background image upload through the activity only if every check passes. The checks
 * run in a fixed order: recipe name, servings, cooking time, at least one preparation step, a
 * numeric positive cooking time, then numeric servings from 1 to 8. The first failure shows a
 * centred long toast and stops there. The listener reads the activity's fields directly and keeps
 * no state of its own.
 */
package com.ma.chefchilli.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class ContributeSubmitListener implements View.OnClickListener {

    /**
     * The parent instance.
     */
    final ContributeActivity activity;

    /**
     * Instantiates a new contribute submit listener.
     *
     * @param contributeActivity The instance.
     */
    ContributeSubmitListener(ContributeActivity contributeActivity) {
        this.activity = contributeActivity;
    }

    /*
         * (non-Javadoc)
         *
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
    @Override
    public void onClick(View v) {
        // Comparing trimmed text case-insensitively with the empty string is simply an emptiness
        // test, so a name of only spaces counts as missing.
        if (!activity.recipeNameField.getText().toString().trim()
                .equalsIgnoreCase("")) {

            if (!activity.servingsField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                if (!activity.cookingTimeField.getText().toString().trim()
                        .equalsIgnoreCase("")) {

                    // The form needs at least one entered step; an empty preparationSteps list
                    // gives the enter-the-method toast.
                    if (activity.preparationSteps.size() > 0) {

                        // isNumeric is checked before Integer.parseInt reads the same trimmed
                        // text. A non-numeric cooking time gets the same valid-time-and-servings
                        // toast as the range failures.
                        if (ContributeActivity.isNumeric(activity.cookingTimeField.getText()
                                .toString().trim())) {

                            // A cooking time of 0 or less is refused, so 0 and -5 both stop here
                            // while 1 continues to the servings checks.
                            if (Integer.parseInt(activity.cookingTimeField.getText().toString().trim()) <= 0) {
                                Toast toast = Toast.makeText(activity,
                                        R.string.enter_valid_cooking_time_and_servings, Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                if (ContributeActivity.isNumeric(activity.servingsField.getText()
                                        .toString().trim())) {
                                    // Servings must lie in 1..8, so 0 and 9 are both rejected
                                    // while 4 passes on to the upload.
                                    if (Integer.parseInt(activity.servingsField.getText()
                                            .toString().trim()) <= 0 || Integer.parseInt(activity.servingsField
                                            .getText()
                                            .toString().trim()) > 8) {
                                        Toast toast = Toast.makeText(activity,
                                                R.string.enter_valid_cooking_time_and_servings, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    } else {

                                        // Both parts stay empty when no image was picked, and they
                                        // are still passed to the upload call.
                                        String imagename = "";
                                        String imagepath = "";
                                        if (activity.imagePath != null && !activity.imagePath.equalsIgnoreCase("")) {
                                            // The directory keeps its trailing slash, so
                                            // "/sdcard/Pictures/dish.jpg" gives
                                            // "/sdcard/Pictures/" and "dish.jpg". A path with no
                                            // slash gives an empty directory and the whole string
                                            // as the name.
                                            imagepath = activity.imagePath.substring(0,
                                                    activity.imagePath.lastIndexOf("/") + 1);
                                            imagename = activity.imagePath.substring(activity.imagePath
                                                    .lastIndexOf("/") + 1);
                                        }

                                        // This is reached only after all checks pass, and the
                                        // activity itself is passed as the first argument.
                                        activity.uploadImageInBackground(activity, imagepath, imagename);

                                    }

                                } else {
                                    Toast toast = Toast.makeText(activity,
                                            R.string.enter_valid_cooking_time_and_servings, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }

                            }
                        } else {
                            Toast toast = Toast.makeText(activity,
                                    R.string.enter_valid_cooking_time_and_servings, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(activity,
                                R.string.enter_the_method, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(activity,
                            R.string.enter_cooking_time, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(activity,
                        R.string.please_enter_the_number_of_servings, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(activity,
                    R.string.please_enter_the_recipe_name, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

}
