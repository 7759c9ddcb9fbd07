// Stand-in for the old in-app billing helper's Inventory (com.android.vending.billing.util): the
// result of an inventory query (owned purchases and product details). The app's files only pass
// it on; no member of it is called.
package com.android.vending.billing.util;

public class Inventory {
}
