/*
 * Maps a course type string to a store product id. Three plain durations and three half-price
 * variants each map to exactly one product id. Lookup goes only through the static getProductId,
 * and the private constructor keeps the class from being instantiated.
 */
package com.lormenix.finlandia.ui.billing;

public class InAppProductId {

    private InAppProductId(){}

    private static final String ONE_UNLIMITED = "ONE_UNLIMITED";
    private static final String THREE_UNLIMITED = "THREE_UNLIMITED";
    private static final String TWELVE_UNLIMITED = "TWELVE_UNLIMITED";
    private static final String ONE_UNLIMITED_50 = "ONE_UNLIMITED_50";
    private static final String THREE_UNLIMITED_50 = "THREE_UNLIMITED_50";
    private static final String TWELVE_UNLIMITED_50 = "TWELVE_UNLIMITED_50";


    private static final String ONE_MONTH = "1month";
    private static final String THREE_MONTH = "3month";
    private static final String TWELVE_MONTH = "12month";

    private static final String ONE_MONTH_DISCOUNT50 = "1month_discount50";
    private static final String THREE_MONTH_DISCOUNT50 = "3month_discount50";
    private static final String TWELVE_MONTH_DISCOUNT50 = "12month_discount50";

    /**
     * Matches the exact, case-sensitive string, so "THREE_UNLIMITED_50" returns
     * "3month_discount50". Any other value falls to default and returns null, so callers must
     * check the result. A null courseType throws NullPointerException, because a String switch
     * hashes its argument.
     */
    public static String getProductId(String courseType){
        String productId = null;

        switch (courseType){
            case ONE_UNLIMITED:
                productId = ONE_MONTH;
                break;
            case THREE_UNLIMITED:
                productId = THREE_MONTH;
                break;

            case TWELVE_UNLIMITED:
                productId = TWELVE_MONTH;
                break;

            case ONE_UNLIMITED_50:
                productId = ONE_MONTH_DISCOUNT50;
                break;
            case THREE_UNLIMITED_50:
                productId = THREE_MONTH_DISCOUNT50;
                break;

            case TWELVE_UNLIMITED_50:
                productId = TWELVE_MONTH_DISCOUNT50;
                break;
            default:
                break;
        }

        return productId;
    }
}
