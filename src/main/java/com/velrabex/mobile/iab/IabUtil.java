/*
 * Builds the list of SKU strings for inventory queries from two PremiumType values, and holds the
 * public key passed to the billing helper.
 */
package com.velrabex.mobile.iab;

import com.velrabex.mobile.vo.PremiumType;

import java.util.ArrayList;
import java.util.List;

public class IabUtil {

    public static final String BASE_64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

    public static List<String> getSkuList() {

        List<String> additionalSkuList = new ArrayList<>();
        additionalSkuList.add(PremiumType.MONTHLY.toString());
        additionalSkuList.add(PremiumType.WEEKLY_EXPENSIVE.toString());

        return additionalSkuList;
    }


}
