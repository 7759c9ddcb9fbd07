// Stand-in for Play Core's local (fake) split-install manager (copied into the app under the name
// install.SplitInstaller): the listener it reports to, and its locale-to-language helper.
package install;

import java.util.ArrayList;
import java.util.Locale;

public class SplitInstaller {
    public SplitListener listener;

    public SplitInstaller(SplitListener listener) {
        this.listener = listener;
    }

    /** The language of each locale in the list (its language tag without region). */
    public static ArrayList<String> toLanguageNames(ArrayList<?> locales) {
        ArrayList<String> names = new ArrayList<String>(locales.size());
        for (Object locale : locales) {
            names.add(locale instanceof Locale ? ((Locale) locale).getLanguage() : String.valueOf(locale));
        }
        return names;
    }
}
