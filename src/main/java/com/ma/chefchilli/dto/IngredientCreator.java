/*
 * Rebuilds Ingredient objects from a parcel for Android's Parcelable machinery. The
 * Object-returning Creator methods forward to typed helpers that call Ingredient's Parcel
 * constructor.
 */
package com.ma.chefchilli.dto;

import android.os.Parcel;
import android.os.Parcelable;

class IngredientCreator implements Parcelable.Creator {
    IngredientCreator() {
    }

    public Ingredient createIngredient(Parcel in) {
        return new Ingredient(in);
    }

    public Ingredient[] newIngredientArray(int size) {
        return new Ingredient[size];
    }

    public Object createFromParcel(Parcel in) {
        return createIngredient(in);
    }

    public Object[] newArray(int size) {
        return newIngredientArray(size);
    }
}
