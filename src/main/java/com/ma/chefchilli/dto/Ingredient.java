/*
 * Holds one recipe ingredient's display data and passes it between Android components as a
 * Parcelable. writeToParcel writes eight fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, so the two must change together. Null strings are written as a
 * single space, so they come back as " " rather than null. The subIngredients list is not written
 * to the parcel, so a parceled copy comes back with an empty list. CREATOR hands rebuilding to
 * IngredientCreator, which calls the Parcel constructor.
 */
package com.ma.chefchilli.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Ingredient implements Parcelable {

    public Ingredient() {
    }
    private String name;
    private int sortIndex;
    private String quantity;
    private String image;
    private String unitName;
    private String category;
    private int baseIngredientId;
    private float weight;
    /**
     * Starts as an empty list, so getSubIngredients returns non-null unless setSubIngredients is
     * given null.
     */
    private List<IngredientAmount> subIngredients = new ArrayList<IngredientAmount>();

    public Ingredient(int sortIndex, String name, String image, String quantity, String unitName, String category, int baseIngredientId, float weight) {
        this.name = name;
        this.sortIndex = sortIndex;
        this.image = image;
        this.quantity = quantity;
        this.unitName = unitName;
        this.category = category;
        this.baseIngredientId = baseIngredientId;
        this.weight = weight;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: name, sortIndex, image, quantity,
     * unitName, category, baseIngredientId, weight.
     */
    public Ingredient(Parcel in) {
        this.name = in.readString();
        this.sortIndex = in.readInt();
        this.image = in.readString();
        this.quantity = in.readString();
        this.unitName = in.readString();
        this.category = in.readString();
        this.baseIngredientId = in.readInt();
        this.weight = in.readFloat();
    }

    /**
     * Android's Parcelable convention looks up this public static field by name to rebuild
     * instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new IngredientCreator();

    public String getName() {
        return this.name;
    }

    public void setBaseIngredientId(int baseIngredientId) {
        this.baseIngredientId = baseIngredientId;
    }

    public void setSubIngredients(List<IngredientAmount> subIngredients) {
        this.subIngredients = subIngredients;
    }

    public String getImage() {
        return this.image;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public int describeContents() {
        return 0;
    }

    public int getBaseIngredientId() {
        return this.baseIngredientId;
    }

    public List<IngredientAmount> getSubIngredients() {
        return this.subIngredients;
    }

    public float getWeight() {
        return this.weight;
    }

    public void writeToParcel(Parcel out, int flags) {
        if (this.name != null) {
            out.writeString(this.name);
        } else {
            // A single space is written in place of null, so readString on the reading side yields
            // a non-null value.
            out.writeString(" ");
        }
        // Written second because the Parcel constructor reads sortIndex second; reordering any
        // write here shifts every later field on read.
        out.writeInt(this.sortIndex);
        if (this.image != null) {
            out.writeString(this.image);
        } else {
            out.writeString(" ");
        }
        if (this.quantity != null) {
            // Quantity is trimmed and then has CR and LF removed, so multi-line text comes back
            // as one line. For example, " a\nb " becomes "ab".
            out.writeString(this.quantity.trim().replace("\r", "").replace("\n", ""));
        } else {
            out.writeString(" ");
        }
        if (this.unitName != null) {
            out.writeString(this.unitName);
        } else {
            out.writeString(" ");
        }
        if (this.category != null) {
            out.writeString(this.category);
        } else {
            out.writeString(" ");
        }
        out.writeInt(this.baseIngredientId);
        // Weight is the last value, matching the final readFloat in the Parcel constructor.
        out.writeFloat(this.weight);
    }
}
