// Stand-in for a locale library's locale holder: the Hindi locale, made on first use.
package a.b.a;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

public class a_2 {
    public static final Lazy<Locale> b_4 = LazyKt.lazy(() -> new Locale("hi"));
}
