package app.click;

/** The screen that hosts the house promo tiles of NativeAdAdapter and receives their clicks. */
public interface ClickTarget {
}
