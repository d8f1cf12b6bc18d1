/*
 * Rebuilds Recipe objects from a parcel. The raw Creator methods forward to typed helpers, and
 * arrays are created as Recipe[].
 */
package com.ma.chefchilli.dto;

import android.os.Parcel;
import android.os.Parcelable;

class RecipeCreator implements Parcelable.Creator {
    RecipeCreator() {
    }

    public Recipe createRecipe(Parcel in) {
        return new Recipe(in);
    }

    public Recipe[] newRecipeArray(int size) {
        return new Recipe[size];
    }

    public Object createFromParcel(Parcel in) {
        return createRecipe(in);
    }

    public Object[] newArray(int size) {
        return newRecipeArray(size);
    }
}
