// Stand-in for Icepick's icepick.State (frankiesardo:icepick 3.2, served by no registry reached here): marks a
// field that icepick.Icepick saves into and restores from the instance state Bundle.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
}
