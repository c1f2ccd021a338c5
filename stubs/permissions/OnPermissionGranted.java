// Stand-in for the runtime-permission helper library of package "permissions" (not served): marks the
// method that goes with a permission request code.
package permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionGranted {

    int requestCode();
}
