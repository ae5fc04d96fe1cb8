/*
 * Stand-in for the filter library, which no registry serves: a colour transform that warms strongly.
 */
package org.insta;

import android.content.Context;

public class IFToasterFilter extends InstaFilter {

    public IFToasterFilter(Context context) {
        super("rgb = rgb * vec3(1.2, 1.0, 0.8);");
    }
}
