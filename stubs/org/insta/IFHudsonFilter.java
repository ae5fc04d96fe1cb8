/*
 * Stand-in for the filter library, which no registry serves: a colour transform that cools.
 */
package org.insta;

import android.content.Context;

public class IFHudsonFilter extends InstaFilter {

    public IFHudsonFilter(Context context) {
        super("rgb = rgb * vec3(0.9, 1.0, 1.15);");
    }
}
