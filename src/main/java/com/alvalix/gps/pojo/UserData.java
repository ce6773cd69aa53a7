/*
 * Account details that Gson fills from the login reply or from the JSON saved in AppSettings; only
 * the password has a setter, which the login screen uses before saving.
 */
package com.alvalix.gps.pojo;

public class UserData {
    private String accountId;
    private String password;
    private String accountName;
    private String brandName;
    private String brandImage;
    private long features;

    public String getAccountId() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public long getFeatures() {
        return features;
    }
}
