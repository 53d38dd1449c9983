package com.britetix.live.account;

/**
 * Keeps the signed-in account's id. Sign-in itself is not part of this project: it hands the id
 * to setUserId, and null means nobody is signed in.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private String userId;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
