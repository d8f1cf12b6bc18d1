package com.ma.chefchilli.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable recipe. The writes in writeToParcel and the reads in the Parcel constructor must stay
 * in the same order.
 */
public class Recipe implements Parcelable {
    private String imageName;
    private int servings;
    private String createdBy;
    private String method;
    private List<Ingredient> ingredients = new ArrayList<Ingredient>();
    private Rating rating;
    private int recipeId;
    private int cookingTime;
    private List<TagGroup> tags = new ArrayList<TagGroup>();
    private String title;
    private boolean featured;

    public Recipe() {
    }

    /**
     * Reads title, imageName, method, createdBy, recipeId, servings, cookingTime, the chef's and
     * the user's rating, the ingredient list, then the featured byte.
     */
    public Recipe(Parcel in) {
        this.title = in.readString();
        this.imageName = in.readString();
        this.method = in.readString();
        this.createdBy = in.readString();
        this.recipeId = in.readInt();
        this.servings = in.readInt();
        this.cookingTime = in.readInt();
        // The two strings are consumed as the Rating's first and second values, matching the two
        // rating writes.
        this.rating = new Rating(in.readString(), in.readString());
        // Each element is rebuilt through the Ingredient class loader and its CREATOR.
        in.readList(this.ingredients, Ingredient.class.getClassLoader());
        // featured travels as one byte, where 1 means true and 0 means false.
        this.featured = in.readByte() != 0;
    }

    public static final Parcelable.Creator CREATOR = new RecipeCreator();

    public String getTitle() {
        return this.title;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIngredients(List<Ingredient> ingredients) {
        this.ingredients = ingredients;
    }

    public String getImageName() {
        return this.imageName;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setTags(List<TagGroup> tags) {
        this.tags = tags;
    }

    public String getMethod() {
        return this.method;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public int describeContents() {
        return 0;
    }

    public int getRecipeId() {
        return this.recipeId;
    }

    public int getServings() {
        return this.servings;
    }

    public int getCookingTime() {
        return this.cookingTime;
    }

    public Rating getRating() {
        return this.rating;
    }

    public List<Ingredient> getIngredients() {
        return this.ingredients;
    }

    public List<TagGroup> getTags() {
        return this.tags;
    }

    public void writeToParcel(Parcel out, int flags) {
        if (this.title != null) {
            out.writeString(this.title);
        } else {
            out.writeString(null);
        }
        if (this.imageName != null) {
            out.writeString(this.imageName);
        } else {
            // A null image name is written as the literal text "null", so it reads
            // back as that four-letter string: the details screen trims it to name the image.
            out.writeString("null");
        }
        if (this.method != null) {
            out.writeString(this.method);
        } else {
            out.writeString(null);
        }
        if (this.createdBy != null) {
            out.writeString(this.createdBy);
        } else {
            out.writeString(null);
        }
        out.writeInt(this.recipeId);
        out.writeInt(this.servings);
        out.writeInt(this.cookingTime);
        // rating itself must be non-null here. Only its two values are checked, and a null
        // value is written as "0".
        if (this.rating.getChefRating() != null) {
            out.writeString(this.rating.getChefRating());
        } else {
            out.writeString("0");
        }
        if (this.rating.getUserRating() != null) {
            out.writeString(this.rating.getUserRating());
        } else {
            out.writeString("0");
        }
        out.writeList(this.ingredients);
        out.writeByte(this.featured ? (byte) 1 : 0);
    }
}
