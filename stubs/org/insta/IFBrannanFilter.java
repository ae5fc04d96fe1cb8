/*
 * Stand-in for the filter library, which no registry serves: a colour transform that desaturates and brightens.
 */
package org.insta;

import android.content.Context;

public class IFBrannanFilter extends InstaFilter {

    public IFBrannanFilter(Context context) {
        super("rgb = mix(vec3(dot(rgb, vec3(0.299, 0.587, 0.114))), rgb, 0.6) * 1.1;");
    }
}
