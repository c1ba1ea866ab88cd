// Stand-in for a locale library's activity delegate: holds the activity's current locale.
package a.b.a;

import java.util.Locale;

public class d_2 {
    public Locale a;
}
