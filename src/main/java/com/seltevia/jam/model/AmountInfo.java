package com.seltevia.jam.model;

/**
 * Gift item holder. The two ints start at 0 and the two strings start null. Setters store values
 * without any range check.
 */
public class AmountInfo {

    int id;
    int catId;
    String title;
    String image;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setImage(String image) { this.image = image; }
    public String getImage() {
        return image;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public int getId() {
        return id;
    }
}
