/*
 * Mutable bean for a contributed recipe: author ids, recipe name, image location, servings,
 * cooking time, ingredients and steps. It is built either empty and filled through setters, or all
 * at once through the full constructor. Ingredients and preparation steps are each kept as one
 * string; this class does not split them into entries.
 */
package com.ma.chefchilli.dto;

/**
 * A contributed recipe as sent to the server and kept in user_contribution while offline. stored
 * is a boxed Boolean and may be null, while the int fields default to 0 under the no-argument
 * constructor.
 */
public class Contribution {
    private Boolean stored;
    private String imageDir;
    private int servings;
    private String userName;
    private String recipeName;
    private String ingredients;

    private int id;
    private String userId;

    private int cookingTime;
    private String preparationSteps;
    private String recipeImageName;

    /**
     * Used when the object is filled through setters; every field keeps its default until its
     * setter is called.
     */
    public Contribution() {
    }

    /**
     * The argument order differs from the field declaration order. id comes first and stored
     * last, so positional callers must follow this list exactly; servings and cookingTime sit
     * between recipeImageName and ingredients.
     */
    public Contribution(int id, String userId, String userName, String recipeName, String imageDir, String recipeImageName, int servings, int cookingTime, String ingredients, String preparationSteps, Boolean stored) {
        // Every argument is copied straight into the field of the same name; nothing is checked,
        // so nulls and zeros are stored as given.
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.recipeName = recipeName;
        this.imageDir = imageDir;
        this.recipeImageName = recipeImageName;
        this.servings = servings;
        this.cookingTime = cookingTime;
        this.ingredients = ingredients;
        this.preparationSteps = preparationSteps;
        this.stored = stored;
    }

    public int getId() {
        return this.id;
    }

    /**
     * The id can be changed after construction, for example once a server assigns one.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * stored has three states: true, false, or null when never set.
     */
    public void setStored(Boolean stored) {
        this.stored = stored;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public String getRecipeName() {
        return this.recipeName;
    }

    public void setRecipeImageName(String recipeImageName) {
        this.recipeImageName = recipeImageName;
    }

    public String getRecipeImageName() {
        return this.recipeImageName;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public int getServings() {
        return this.servings;
    }

    public void setPreparationSteps(String preparationSteps) {
        this.preparationSteps = preparationSteps;
    }

    public int getCookingTime() {
        return this.cookingTime;
    }

    public void setImageDir(String imageDir) {
        this.imageDir = imageDir;
    }

    public String getIngredients() {
        return this.ingredients;
    }

    public String getPreparationSteps() {
        return this.preparationSteps;
    }

    /**
     * Returns the boxed value. Unboxing it into a boolean throws NullPointerException when it was
     * never set.
     */
    public Boolean getStored() {
        return this.stored;
    }

    public String getImageDir() {
        return this.imageDir;
    }
}
