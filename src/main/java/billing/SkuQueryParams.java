/*
 * Plain data holder with no checks; both public fields stay null until a caller sets them.
 */
package billing;

import java.util.ArrayList;

/**
 * A product query: the product type ("inapp" or "subs") and the product ids.
 */
public class SkuQueryParams {
    public String skuType;
    public ArrayList<String> skuList;
}
