/*
 * Plain holder filled through setters. categoryId and categoryName are separate fields that are
 * set independently, and nothing here checks that they agree.
 */
package com.zenreno.fuhrerschein_theorie;

/** A road-sign category or a road sign, with the name of its image drawable. */
public class SignArticle {
    private int id;
    private String name;
    /**
     * Kept as a String name, so turning it into an image resource is up to the caller.
     */
    private String image;
    private int categoryId;
    private String categoryName;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
