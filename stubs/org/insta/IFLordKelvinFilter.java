/*
 * Stand-in for the filter library, which no registry serves: a colour transform that turns orange.
 */
package org.insta;

import android.content.Context;

public class IFLordKelvinFilter extends InstaFilter {

    public IFLordKelvinFilter(Context context) {
        super("rgb = rgb * vec3(1.15, 1.0, 0.75) + vec3(0.05, 0.02, 0.0);");
    }
}
