// Stand-in for E7.g_2, a library class under an obfuscated name that the app's files use only as
// a type: the element type of the region picker's country list (BaseConsentActivity,
// CountryPickerInitializer) and a class whose loader defines the crash-report proxy
// (BaseApplication). No member of it is called.
package E7;

public final class g_2 {
}
