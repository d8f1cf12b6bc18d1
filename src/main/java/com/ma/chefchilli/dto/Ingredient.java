package com.ma.chefchilli.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable ingredient. writeToParcel and the Parcel constructor must list the same fields in the
 * same order, or every later read shifts.
 */
public class Ingredient implements Parcelable {

    public Ingredient() {
    }
    private String name;
    private int sortIndex;
    private String description;
    private String unit;
    private String notes;
    private String category;
    private int count;
    private float weight;
    /**
     * Starts as an empty list rather than null, and stays that way unless setSubIngredients
     * replaces it.
     */
    private List<IngredientAmount> subIngredients = new ArrayList<IngredientAmount>();

    public Ingredient(int sortIndex, String name, String unit, String description, String notes, String category, int count, float weight) {
        this.name = name;
        this.sortIndex = sortIndex;
        this.unit = unit;
        this.description = description;
        this.notes = notes;
        this.category = category;
        this.count = count;
        this.weight = weight;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: name, sortIndex, unit, description,
     * notes, category, count, weight.
     */
    public Ingredient(Parcel in) {
        this.name = in.readString();
        this.sortIndex = in.readInt();
        this.unit = in.readString();
        this.description = in.readString();
        this.notes = in.readString();
        this.category = in.readString();
        this.count = in.readInt();
        this.weight = in.readFloat();
    }

    public static final Parcelable.Creator CREATOR = new IngredientCreator();

    public String getName() {
        return this.name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubIngredients(List<IngredientAmount> subIngredients) {
        this.subIngredients = subIngredients;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getDescription() {
        return this.description;
    }

    public String getNotes() {
        return this.notes;
    }

    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return this.count;
    }

    public List<IngredientAmount> getSubIngredients() {
        return this.subIngredients;
    }

    public float getWeight() {
        return this.weight;
    }

    public void writeToParcel(Parcel out, int flags) {
        // A null string field is written as a single space, so after a round trip it reads back as
        // " " rather than null.
        if (this.name != null) {
            out.writeString(this.name);
        } else {
            out.writeString(" ");
        }
        out.writeInt(this.sortIndex);
        if (this.unit != null) {
            out.writeString(this.unit);
        } else {
            out.writeString(" ");
        }
        if (this.description != null) {
            // Description is trimmed and then has CR and LF removed, so multi-line text comes back
            // as one line. For example, " a\nb " becomes "ab".
            out.writeString(this.description.trim().replace("\r", "").replace("\n", ""));
        } else {
            out.writeString(" ");
        }
        if (this.notes != null) {
            out.writeString(this.notes);
        } else {
            out.writeString(" ");
        }
        if (this.category != null) {
            out.writeString(this.category);
        } else {
            out.writeString(" ");
        }
        out.writeInt(this.count);
        out.writeFloat(this.weight);
    }
}
