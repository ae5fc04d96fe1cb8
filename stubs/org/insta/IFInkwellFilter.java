/*
 * Stand-in for the filter library, which no registry serves: a colour transform that makes grey.
 */
package org.insta;

import android.content.Context;

public class IFInkwellFilter extends InstaFilter {

    public IFInkwellFilter(Context context) {
        super("rgb = vec3(dot(rgb, vec3(0.299, 0.587, 0.114)));");
    }
}
