package com.ma.chefchilli.billing.util;

public interface IabConsumeListener {
    void onPurchaseFinished(IabPurchase purchase, IabResult result);
}
