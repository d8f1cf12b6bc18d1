/*
 * Holder for a user's profile, contact details, auth tokens and subscription state, with methods
 * that classify the plan. The classifiers read the locale field as a tier name ("Pro" or "Lite",
 * in any case) together with the subscribed flag. They unbox subscribed and call equalsIgnoreCase
 * on locale, so locale must be non-null for all four, and subscribed for all but isLiteOrFree.
 * refreshToken, subscribed and level have no setters, so they are set only through the full
 * constructor.
 */
package com.ma.chefchilli.dto;

public class UserAccount {
    private String address;
    private String avatar;
    private String bio;
    private String city;
    private String country;
    private String email;
    private String locale;
    private String name;
    private String phone;
    private String plan;
    private String refreshToken;
    private String token;
    private String zip;
    private Boolean subscribed;
    int level;

    public UserAccount() {
    }

    /**
     * Fifteen values are assigned by position, email first and level last, so callers must pass
     * them in exactly this order.
     */
    public UserAccount(String email2, String name2, String phone2, String address2, String city2, String zip2, String country2, String avatar2, String bio2, String plan2, String locale2, String token2, String refreshToken2, Boolean subscribed2, int level2) {
        this.email = email2;
        this.name = name2;
        this.phone = phone2;
        this.address = address2;
        this.city = city2;
        this.zip = zip2;
        this.country = country2;
        this.avatar = avatar2;
        this.bio = bio2;
        this.plan = plan2;
        this.locale = locale2;
        this.token = token2;
        this.refreshToken = refreshToken2;
        this.subscribed = subscribed2;
        this.level = level2;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email2) {
        this.email = email2;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone2) {
        this.phone = phone2;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address2) {
        this.address = address2;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city2) {
        this.city = city2;
    }

    public String getZip() {
        return this.zip;
    }

    public void setZip(String zip2) {
        this.zip = zip2;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country2) {
        this.country = country2;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar2) {
        this.avatar = avatar2;
    }

    public String getBio() {
        return this.bio;
    }

    public void setBio(String bio2) {
        this.bio = bio2;
    }

    public String getPlan() {
        return this.plan;
    }

    public void setPlan(String plan2) {
        this.plan = plan2;
    }

    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale2) {
        this.locale = locale2;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token2) {
        this.token = token2;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public Boolean getSubscribed() {
        return this.subscribed;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * True only for unsubscribed accounts whose locale is "Pro": subscribed=false with locale
     * "pro" gives true, while subscribed=true gives false whatever the locale.
     */
    public boolean isPro() {
        boolean pro = false;
        if (!getSubscribed().booleanValue() && getLocale().equalsIgnoreCase("Pro")) {
            pro = true;
        }
        return pro;
    }

    /**
     * Same test as isPro but against "Lite": subscribed=false with locale "LITE" gives true.
     */
    public boolean isLite() {
        boolean lite = false;
        if (!getSubscribed().booleanValue() && getLocale().equalsIgnoreCase("Lite")) {
            lite = true;
        }
        return lite;
    }

    /**
     * Ignores the subscribed flag: any locale equal to "Lite" in any case gives true, even for a
     * subscribed account.
     */
    public boolean isLiteOrFree() {
        boolean lite = false;
        if (getLocale().equalsIgnoreCase("Lite")) {
            lite = true;
        }
        return lite;
    }

    /**
     * Depends only on the subscribed flag, so a subscribed account counts as paid even when its
     * locale is "Lite".
     */
    public boolean isPaidUser() {
        boolean lite = false;
        if (getSubscribed().booleanValue()) {
            lite = true;
        }
        return lite;
    }
}
